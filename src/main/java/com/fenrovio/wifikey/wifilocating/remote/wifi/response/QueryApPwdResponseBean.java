package com.fenrovio.wifikey.wifilocating.remote.wifi.response;

import com.fenrovio.wifikey.wifilocating.remote.base.response.DefaultJsonResponseModel;

/**
 * The reply to a password query: s, whether the password is a verified one ("true"), and the access
 * point with its password (the length in three digits, then the password, encrypted for Ct.dp) and
 * its topn, which the SDK keeps with the password.
 */
public final class QueryApPwdResponseBean extends DefaultJsonResponseModel {
	private String s;
	private Ap ap;

	public String getS() {
		return s;
	}

	public void setS(String s) {
		this.s = s;
	}

	public Ap getAp() {
		return ap;
	}

	public void setAp(Ap ap) {
		this.ap = ap;
	}

	public static final class Ap {
		private String pwd;
		private String topn;

		public String getPwd() {
			return pwd;
		}

		public void setPwd(String pwd) {
			this.pwd = pwd;
		}

		public String getTopn() {
			return topn;
		}

		public void setTopn(String topn) {
			this.topn = topn;
		}
	}
}
