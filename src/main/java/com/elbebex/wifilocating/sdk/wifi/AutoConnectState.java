package com.elbebex.wifilocating.sdk.wifi;

/**
 * Whether an AutoConnectManager attempt runs.
 */
final class AutoConnectState {
    static final int IDLE = 0;
    static final int RUNNING = 1;

    private AutoConnectState() {
    }
}
