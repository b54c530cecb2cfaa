package com.syrilin.common.js.model;

import java.util.ArrayList;

/**
 * 规则更新接口的回应：status为"SUCCESS"时more列出需要更新的规则
 */
public class AdrulesResult {

	private String status;
	private ArrayList<Adrule> more;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<Adrule> getMore() {
		return more;
	}

	public void setMore(ArrayList<Adrule> more) {
		this.more = more;
	}
}
