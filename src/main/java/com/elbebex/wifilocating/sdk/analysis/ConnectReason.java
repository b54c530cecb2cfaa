package com.elbebex.wifilocating.sdk.analysis;

/**
 * Why a connect to a hotspot failed (ConnectAnalyzer.analyzeReason).
 */
public enum ConnectReason {
    UNKNOWN, IP_LIMIT, ERROR_PWD, MAC_LIMIT, AUTH_FAILED, WEAK_SIGNAL, WIFI_OFF
}
