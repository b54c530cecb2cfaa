package com.elbebex.wifilocating.sdk.wifi;

/**
 * How a query ended (WifiQueryManager.finish).
 */
public enum QueryResultStatus {
    Success, NetworkError, SysError, WiFiMasterKeyInstalled, NotIsMobileNetwork, WiFiDisabled
}
