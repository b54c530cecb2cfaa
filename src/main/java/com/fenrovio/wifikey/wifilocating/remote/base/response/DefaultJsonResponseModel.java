package com.fenrovio.wifikey.wifilocating.remote.base.response;

/**
 * A reply of the Wi-Fi key service. retCd "0" is success (ResponseChecker).
 */
public class DefaultJsonResponseModel {
	private String retCd;

	public String getRetCd() {
		return retCd;
	}

	public void setRetCd(String retCd) {
		this.retCd = retCd;
	}
}
