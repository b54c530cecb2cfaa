/*
 * Runnable that handles one received broadcast by its action and feeds the matching update into
 * the manager. Wi-Fi on/off changes update the Wi-Fi state, while scan results and the two
 * configuration-change actions refresh the access-point list. Supplicant, network and signal
 * changes update the connection state, and a manage-hotspot request that the manager accepts as
 * its own opens dialog 2. Any other action does nothing.
 */
package com.elbebex.wifilocating.sdk.wifi;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.elbebex.wifilocating.sdk.util.ConnectAnalyzer;

final class WifiStateChangeTask
        implements Runnable {
    final WiFiMasterSDKManager manager;
    final Intent intent;

    WifiStateChangeTask(WiFiMasterSDKManager outer, Intent intent) {
        this.manager = outer;
        this.intent = intent;
    }

    @Override
    public final void run() {
        String action = this.intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            manager.updateWifiState(
                this.intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                        WifiManager.WIFI_STATE_UNKNOWN));
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            manager.updateAccessPoints();
        } else if (!"android.net.wifi.CONFIGURED_NETWORKS_CHANGE".equals(action)
                && !"android.net.wifi.LINK_CONFIGURATION_CHANGED".equals(action)) {
            if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                SupplicantState newState = (SupplicantState) this.intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                // Passes the detailed state only while not connected and in a connecting
                // supplicant state; otherwise it passes null. The connected flag comes from the
                // latest network-state broadcast.
                if (!manager.connected.get() && ConnectAnalyzer.isConnectingState(newState)) {
                    new StringBuilder("SUPPLICANT_STATE_CHANGED_ACTION new State:")
                            .append(newState);
                    manager.updateConnectionState(
                            WifiInfo.getDetailedStateOf(newState));
                } else {
                    manager.updateConnectionState(null);
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo networkInfo = (NetworkInfo) this.intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // The connected flag is stored before the list refresh and the connection update,
                // and the supplicant branch reads it later; the network info extra must be
                // present.
                manager.connected.set(networkInfo.isConnected());
                manager.updateAccessPoints();
                manager.updateConnectionState(networkInfo.getDetailedState());
            } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
                manager.updateConnectionState(null);
            } else if ("com.elbebex.wifi.sdk.MANAGE_HOTSPOT".equals(action)
                    && manager.isSelfBroadcast(this.intent)) {
                manager.showDialog(2);
            }
        } else {
            manager.updateAccessPoints();
        }
    }
}
