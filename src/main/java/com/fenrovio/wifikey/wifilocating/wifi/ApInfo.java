package com.fenrovio.wifikey.wifilocating.wifi;

/**
 * An access point as a query names it.
 */
public final class ApInfo {
	public final String ssid;
	public final String bssid;

	public ApInfo(String ssid, String bssid) {
		this.ssid = ssid;
		this.bssid = bssid;
	}
}
