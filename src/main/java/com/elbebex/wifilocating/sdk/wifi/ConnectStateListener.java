package com.elbebex.wifilocating.sdk.wifi;

/**
 * Hears one connect attempt to a free hotspot: its start, then its success or its failure with
 * AutoConnectManager's code (-9 cancelled, -10 WLAN off, -12 unknown, -13 wrong password, -14 MAC
 * limit, -15 weak signal).
 */
public interface ConnectStateListener {
    void onConnectStart();

    void onConnectSuccess();

    void onConnectFailed(int code);
}
