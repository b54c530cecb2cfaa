package com.fenrovio.wifikey.wifilocating.net;

/**
 * The outcome of HttpRequester.request: the body (ret) and, for the request by name (d) and by IP
 * (ip), when it was sent, on which network and how it failed.
 */
public final class HttpResBean {
	private String ret;
	long ipqryTime;
	long dqryTime;
	String ipqryNetmodel;
	String dqryNetmodel;
	Exception ipException;
	Exception dException;
	long ipsendfailTime;
	long dsendfailTime;

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public void setIpqryTime(long time) {
		ipqryTime = time;
	}

	public void setDqryTime(long time) {
		dqryTime = time;
	}

	public void setIpqryNetmodel(String netModel) {
		ipqryNetmodel = netModel;
	}

	public void setDqryNetmodel(String netModel) {
		dqryNetmodel = netModel;
	}

	public void setIpException(Exception e) {
		ipException = e;
	}

	public void setdException(Exception e) {
		dException = e;
	}

	public void setIpsendfailTime(long time) {
		ipsendfailTime = time;
	}

	public void setDsendfailTime(long time) {
		dsendfailTime = time;
	}
}
