package com.elbebex.wifilocating.sdk.ap;

import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.elbebex.wifilocating.sdk.util.SdkStatus;

/**
 * An access point of the Wi-Fi list: a configured network, a scan result, or both merged by SSID.
 * type is its security: 0 open, 1 WEP, 2 PSK, 3 EAP.
 */
public class AccessPoint implements Comparable<AccessPoint> {
    public String ssid;
    public String bssid;
    public int type;
    /** The network id of the configured network, -1 for a scan result alone. */
    public int id = -1;
    /** Integer.MAX_VALUE until a scan or the connection gives a signal. */
    int rssi = Integer.MAX_VALUE;
    NetworkInfo.DetailedState state;
    private SdkStatus status;
    /** Set while the list's connect to this access point runs, and when it failed. */
    boolean connecting;
    boolean connectFailed;

    public AccessPoint(WifiConfiguration config) {
        ssid = config.SSID == null ? "" : config.SSID.replaceAll("^\"|\"$", "");
        bssid = config.BSSID;
        id = config.networkId;
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            type = 2;
        } else if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            type = 3;
        } else {
            type = config.wepKeys[0] != null ? 1 : 0;
        }
    }

    public AccessPoint(ScanResult result) {
        ssid = result.SSID;
        bssid = result.BSSID;
        type = typeOf(result);
        rssi = result.level;
    }

    static int typeOf(ScanResult result) {
        String c = result.capabilities == null ? "" : result.capabilities;
        if (c.contains("WEP")) {
            return 1;
        } else if (c.contains("PSK")) {
            return 2;
        } else if (c.contains("EAP")) {
            return 3;
        }
        return 0;
    }

    /**
     * Takes the signal and BSSID of a scan result for the same network; false when the result is
     * another network.
     */
    public boolean updateFromScan(ScanResult result) {
        if (!ssid.equals(result.SSID) || type != typeOf(result)) {
            return false;
        }
        if (rssi == Integer.MAX_VALUE || result.level > rssi) {
            rssi = result.level;
            bssid = result.BSSID;
        }
        return true;
    }

    /** Keeps the connection's state and signal when this is the connected network, else clears it. */
    public void updateState(WifiInfo info, NetworkInfo.DetailedState detailedState) {
        if (info != null && id != -1 && id == info.getNetworkId()) {
            state = detailedState;
            rssi = info.getRssi();
        } else {
            state = null;
        }
    }

    public SdkStatus getStatus() {
        return status;
    }

    public void setStatus(SdkStatus status) {
        this.status = status;
    }

    /** Takes the connection state of its status. */
    public void initialize() {
        updateState(status.info, status.state);
    }

    /** The connection's state when this is the connected network, else null. */
    public NetworkInfo.DetailedState getState() {
        return state;
    }

    public int getRssi() {
        return rssi;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public boolean isConnectFailed() {
        return connectFailed;
    }

    public void setConnectFailed(boolean connectFailed) {
        this.connectFailed = connectFailed;
    }

    /** 0 to 3, or -1 when there is no signal. */
    public int getSignalLevel() {
        return rssi == Integer.MAX_VALUE ? -1 : WifiManager.calculateSignalLevel(rssi, 4);
    }

    /** The connected network first, then by signal, then by SSID. */
    @Override
    public int compareTo(AccessPoint other) {
        if ((state != null) != (other.state != null)) {
            return state != null ? -1 : 1;
        }
        if (getSignalLevel() != other.getSignalLevel()) {
            return other.getSignalLevel() - getSignalLevel();
        }
        return ssid.compareToIgnoreCase(other.ssid);
    }
}
