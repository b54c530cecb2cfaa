package com.elbebex.wifilocating.sdk.wifi;

/**
 * The result of an automatic connect (AutoConnectListener).
 */
public enum AutoConnectResultStatus {
}
