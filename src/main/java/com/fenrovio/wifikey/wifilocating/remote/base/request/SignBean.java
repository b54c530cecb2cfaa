package com.fenrovio.wifikey.wifilocating.remote.base.request;

/**
 * The form of a request to the Wi-Fi key service: pid names the call, ed is the encrypted body
 * (et "a": AES), sign the signature of all the other fields (st "m": md5).
 */
public final class SignBean {
	public String pid;
	public String appId;
	public String dhid;
	public String verCode;
	public String ed;
	public String et;
	public String st;
	public String sign;

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setDhid(String dhid) {
		this.dhid = dhid;
	}

	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}

	public void setEd(String ed) {
		this.ed = ed;
	}

	public void setEt(String et) {
		this.et = et;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
