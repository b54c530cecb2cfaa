package com.elbebex.wifilocating.sdk.wifi;

/**
 * Hears the result of an automatic connect to a free access point.
 */
public interface AutoConnectListener {
    void onResult(AutoConnectResultStatus status, Ap ap);
}
