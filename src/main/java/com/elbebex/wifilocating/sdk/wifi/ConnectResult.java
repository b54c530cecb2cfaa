package com.elbebex.wifilocating.sdk.wifi;

/**
 * What AutoConnectManager.connectToAp made of a password: the network configured and enabled, a
 * password that cannot be the network's, or a configuration the system refused.
 */
final class ConnectResult {
    static final int SUCCESS = 0;
    static final int INVALID_PASSWORD = 1;
    static final int FAILED = 2;

    private ConnectResult() {
    }
}
