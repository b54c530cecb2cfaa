/*
 * Applies one wifi broadcast to WifiQueryManager's shared state. handleEvent posts each broadcast
 * to the main thread, so tasks run one at a time in arrival order. Wifi state changes schedule or
 * reset scanning, and scan results rebuild the access point lists and, once per pending scan, send
 * message 4. Connection-related broadcasts refresh connectionInfo and lastDetailedState and push
 * them into every scanned access point.
 */
package com.elbebex.wifilocating.sdk.wifi;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;

import com.elbebex.wifilocating.sdk.util.ConnectAnalyzer;

final class WifiBroadcastTask implements Runnable {

    final WifiQueryManager owner;
    final Intent intent;

    WifiBroadcastTask(WifiQueryManager owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public final void run() {
        String action = this.intent.getAction();

        if (android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // 3 and 4 are the platform's WIFI_STATE_ENABLED and WIFI_STATE_UNKNOWN. Any state
            // other than enabled, including a missing extra, clears the connection data and stops
            // scanning.
            int state = this.intent.getIntExtra("wifi_state", 4);
            switch (state) {
                default:
                    owner.connectionInfo = null;
                    owner.lastDetailedState = null;
                    owner.wifiStatus.resetScan();
                    break;
                case 3:
                    owner.wifiStatus.scheduleScan();
                    break;
            }
        } else if (android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            owner.refreshScanResults();
            if (owner.scanPending) {
                owner.bizHandler.obtainMessage(4).sendToTarget();
                // Clearing the flag means only the first scan after message 3 advances the query;
                // later scan broadcasts just refresh the lists.
                owner.scanPending = false;
            }
        } else if (!"android.net.wifi.CONFIGURED_NETWORKS_CHANGE".equals(action) && !"android.net.wifi.LINK_CONFIGURATION_CHANGED".equals(action)) {
            if (android.net.wifi.WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                SupplicantState supplicantState = (SupplicantState) intent.getParcelableExtra("newState");
                // While the last network broadcast reported a connection, or when ConnectAnalyzer
                // rejects the state, a supplicant change is not turned into a detailed state.
                if (owner.mobileConnected.get() || !ConnectAnalyzer.isValidState(supplicantState)) {
                    NetworkInfo.DetailedState foundState = null;

                    if (!owner.wifiManager.isWifiEnabled()) {
                        owner.wifiStatus.resetScan();
                    } else {

                        // foundState is null on this path, so with wifi on a scan is always
                        // scheduled, and lastDetailedState keeps its previous value.
                        if (foundState != NetworkInfo.DetailedState.OBTAINING_IPADDR)
                            owner.wifiStatus.scheduleScan();
                        else
                            owner.wifiStatus.resetScan();

                        owner.connectionInfo = owner.wifiManager.getConnectionInfo();
                        if (foundState != null) {
                            owner.lastDetailedState = foundState;
                        }

                        // Every scanned access point is updated with the shared connectionInfo and
                        // lastDetailedState.
                        for (int j = owner.scannedAps.size() - 1; j >= 0; j--)
                            owner.scannedAps.get(j).updateState(owner.connectionInfo, owner.lastDetailedState);

                    }
                } else {
                    // Maps the supplicant state to a NetworkInfo.DetailedState using the
                    // platform's own table.
                    NetworkInfo.DetailedState foundState = WifiInfo.getDetailedStateOf(supplicantState);

                    if (!owner.wifiManager.isWifiEnabled()) {
                        owner.wifiStatus.resetScan();
                    } else {

                        // OBTAINING_IPADDR means a connection is in progress, so scanning is reset
                        // instead of scheduled.
                        if (foundState != NetworkInfo.DetailedState.OBTAINING_IPADDR)
                            owner.wifiStatus.scheduleScan();
                        else
                            owner.wifiStatus.resetScan();

                        owner.connectionInfo = owner.wifiManager.getConnectionInfo();
                        if (foundState != null) {
                            owner.lastDetailedState = foundState;
                        }

                        for (int j = owner.scannedAps.size() - 1; j >= 0; j--)
                            owner.scannedAps.get(j).updateState(owner.connectionInfo, owner.lastDetailedState);

                    }
                }
            } else if (android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
                // This value decides whether later supplicant broadcasts have their state used.
                owner.mobileConnected.set(networkInfo.isConnected());
                owner.refreshScanResults();
                NetworkInfo.DetailedState foundState = networkInfo.getDetailedState();

                if (!owner.wifiManager.isWifiEnabled()) {
                    owner.wifiStatus.resetScan();
                } else {

                    if (foundState != NetworkInfo.DetailedState.OBTAINING_IPADDR)
                        owner.wifiStatus.scheduleScan();
                    else
                        owner.wifiStatus.resetScan();

                    owner.connectionInfo = owner.wifiManager.getConnectionInfo();
                    if (foundState != null) {
                        owner.lastDetailedState = foundState;
                    }

                    for (int j = owner.scannedAps.size() - 1; j >= 0; j--)
                        owner.scannedAps.get(j).updateState(owner.connectionInfo, owner.lastDetailedState);

                }
            } else if (android.net.wifi.WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
                // A signal change carries no detailed state, so this branch only refreshes
                // connectionInfo and the per-access-point state.
                NetworkInfo.DetailedState foundState = null;

                if (!owner.wifiManager.isWifiEnabled()) {
                    owner.wifiStatus.resetScan();
                } else {

                    if (foundState != NetworkInfo.DetailedState.OBTAINING_IPADDR)
                        owner.wifiStatus.scheduleScan();
                    else
                        owner.wifiStatus.resetScan();

                    owner.connectionInfo = owner.wifiManager.getConnectionInfo();
                    if (foundState != null) {
                        owner.lastDetailedState = foundState;
                    }

                    for (int j = owner.scannedAps.size() - 1; j >= 0; j--)
                        owner.scannedAps.get(j).updateState(owner.connectionInfo, owner.lastDetailedState);

                }
            }
        } else {
            owner.refreshScanResults();
        }
    }
}
