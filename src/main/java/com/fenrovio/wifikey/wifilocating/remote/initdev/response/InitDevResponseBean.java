package com.fenrovio.wifikey.wifilocating.remote.initdev.response;

import com.fenrovio.wifikey.wifilocating.remote.base.response.DefaultJsonResponseModel;

/**
 * The reply to a registration: the device's dhid, and in sn the keys it is to use from now on.
 */
public final class InitDevResponseBean extends DefaultJsonResponseModel {
	private String dhid;
	private String sn;

	public String getDhid() {
		return dhid;
	}

	public void setDhid(String dhid) {
		this.dhid = dhid;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}
}
