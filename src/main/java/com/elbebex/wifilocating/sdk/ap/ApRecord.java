package com.elbebex.wifilocating.sdk.ap;

/**
 * What ApStore keeps of an access point a query saw: whether the service knew it, and when.
 */
public final class ApRecord {
    public final String ssid;
    public final String bssid;
    public final boolean known;
    public final long ts;

    public ApRecord(String ssid, String bssid, boolean known, long ts) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.known = known;
        this.ts = ts;
    }
}
