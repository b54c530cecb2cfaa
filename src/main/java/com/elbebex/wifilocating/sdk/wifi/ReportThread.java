package com.elbebex.wifilocating.sdk.wifi;

/**
 * Records the hotspot just connected in the offline store (AutoConnectManager.saveOfflineRecord),
 * away from the thread of the broadcast.
 */
final class ReportThread extends Thread {
    final AutoConnectManager owner;

    ReportThread(AutoConnectManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.saveOfflineRecord(owner.context, owner.ssid, owner.bssid, owner.secLevel, owner.signalLevel);
    }
}
