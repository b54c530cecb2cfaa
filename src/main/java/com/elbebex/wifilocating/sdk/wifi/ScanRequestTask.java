package com.elbebex.wifilocating.sdk.wifi;

/**
 * Asks for a scan now, whose result (AutoConnectManager.handleEvent) tells the failure analysis
 * how the access point's signal is.
 */
final class ScanRequestTask implements Runnable {
    final AutoConnectManager owner;

    ScanRequestTask(AutoConnectManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.stateNotifier.scanNow();
    }
}
