package com.fenrovio.wifikey.wifilocating.remote.wifi.response;

/**
 * The keys a reply's sn hands the device (see FallbackKeys).
 */
public class SnRes {
	private String ak;
	private String ai;
	private String mk;

	public String getAk() {
		return ak;
	}

	public void setAk(String ak) {
		this.ak = ak;
	}

	public String getAi() {
		return ai;
	}

	public void setAi(String ai) {
		this.ai = ai;
	}

	public String getMk() {
		return mk;
	}

	public void setMk(String mk) {
		this.mk = mk;
	}
}
