package com.elbebex.wifilocating.sdk.wifi;

/**
 * A free access point that a query found.
 */
public class Ap {
    public final String ssid;
    public final String bssid;

    public Ap(String ssid, String bssid) {
        this.ssid = ssid;
        this.bssid = bssid;
    }
}
