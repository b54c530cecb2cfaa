package com.syrilin.common.js.model;

/**
 * 规则更新接口返回的一条规则：name为abprules/exrules/whitelist，url为规则文件地址
 */
public class Adrule {

	private String name;
	private String version;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
