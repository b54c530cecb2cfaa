package com.elbebex.wifilocating.sdk.util;

import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;

/**
 * The Wi-Fi connection as the SDK saw it when the status was made (ConnectAnalyzer.createStatus),
 * which an access point takes as its state.
 */
public final class SdkStatus {
    public final WifiInfo info;
    public final NetworkInfo.DetailedState state;

    SdkStatus(WifiInfo info, NetworkInfo.DetailedState state) {
        this.info = info;
        this.state = state;
    }
}
