package com.elbebex.wifilocating.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.elbebex.wifilocating.sdk.analysis.ConnectReason;
import com.elbebex.wifilocating.sdk.ap.AccessPoint;
import com.torvelia.usbhelper.DeviceInfo;

import java.util.List;

/**
 * The device's Wi-Fi facts that the SDK's requests and broadcast handling read, and the rules of
 * a connect to a hotspot: its configuration and why it failed.
 */
public final class ConnectAnalyzer {
    private static ConnectAnalyzer instance;
    private final Context context;

    private ConnectAnalyzer(Context context) {
        this.context = context;
    }

    public static synchronized ConnectAnalyzer getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectAnalyzer(context.getApplicationContext());
        }
        return instance;
    }

    /** The Wi-Fi MAC without colons, "" when the device does not tell it. */
    public String getMacAddress() {
        return DeviceInfo.getMacAddress(context);
    }

    /** The address Android reports when it hides the MAC (02:00:00:00:00:00), without colons. */
    public static String getDefaultMacAddress() {
        return "020000000000";
    }

    /** False for a missing, uninitialized or invalid supplicant state. */
    public static boolean isValidState(SupplicantState state) {
        return state != null && SupplicantState.isValidState(state);
    }

    /** Whether Wi-Fi is connected. */
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /** The Wi-Fi connection now, as an access point's status; getInstance must have been called. */
    public static SdkStatus createStatus() {
        WifiInfo info = ((WifiManager) instance.context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        return new SdkStatus(info, info == null ? null : WifiInfo.getDetailedStateOf(info.getSupplicantState()));
    }

    /** The supplicant states of an association or a key exchange under way. */
    public static boolean isConnectingState(SupplicantState state) {
        return state == SupplicantState.AUTHENTICATING || state == SupplicantState.ASSOCIATING
                || state == SupplicantState.ASSOCIATED || state == SupplicantState.FOUR_WAY_HANDSHAKE
                || state == SupplicantState.GROUP_HANDSHAKE;
    }

    public boolean isMobileDataConnected() {
        return com.fenrovio.wifikey.wifilocating.DeviceInfo.getInstance(context).isMobileConnected();
    }

    /** Through the platform's hidden switch; throws where the platform has none. */
    public void setMobileDataEnabled(boolean enabled) throws Exception {
        ConnectivityManager.class.getMethod("setMobileDataEnabled", boolean.class)
                .invoke(context.getSystemService(Context.CONNECTIVITY_SERVICE), enabled);
    }

    /** The SSID without the quotes that the platform puts around a configured one. */
    public static String normalizeSsid(String ssid) {
        return ssid == null ? null : ssid.replaceAll("^\"|\"$", "");
    }

    /** The configured network of the SSID, or null. */
    public static WifiConfiguration findConfiguration(WifiManager wifiManager, String ssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (normalizeSsid(config.SSID).equals(ssid)) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * The access point's configuration with the password: the configured one of its SSID, else a
     * new one (networkId -1). Null for an EAP network, which needs more than a password.
     */
    public static WifiConfiguration buildConfiguration(WifiManager wifiManager, AccessPoint ap, String password) {
        WifiConfiguration config = findConfiguration(wifiManager, ap.ssid);
        if (config == null) {
            config = new WifiConfiguration();
            config.SSID = "\"" + ap.ssid + "\"";
        }
        config.allowedKeyManagement.clear();
        if (ap.type == 0) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (ap.type == 1) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            int length = password.length();
            config.wepKeys[0] = (length == 10 || length == 26 || length == 32) && isHex(password)
                    ? password : "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
        } else if (ap.type == 2) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.preSharedKey = password.length() == 64 && isHex(password) ? password : "\"" + password + "\"";
        } else {
            return null;
        }
        return config;
    }

    private static boolean isHex(String s) {
        return s.matches("[0-9A-Fa-f]+");
    }

    /**
     * Whether the configuration can carry the password: a WPA key is 8 to 63 characters or 64 hex
     * digits, a WEP key 5, 13 or 16 characters or 10, 26 or 32 hex digits.
     */
    public static boolean isValidConfiguration(WifiConfiguration config, String password) {
        if (config == null) {
            return false;
        }
        int length = password.length();
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return length >= 8 && length <= 63 || length == 64 && isHex(password);
        }
        if (config.wepKeys[0] != null) {
            return length == 5 || length == 13 || length == 16
                    || (length == 10 || length == 26 || length == 32) && isHex(password);
        }
        return true;
    }

    /** Connects to the network, leaving the others. */
    public static void enableNetwork(WifiManager wifiManager, int networkId) {
        wifiManager.enableNetwork(networkId, true);
    }

    /**
     * Why a connect failed, by the signal first: the access point missing from the last scan, or
     * weak (below -82 dBm) in two readings in a row or three in all, is a weak signal; else by the
     * states of the attempts (analyzeReasonByStates).
     */
    public static ConnectReason analyzeReason(List<DetailedState> states, int secLevel, int noSignalCount,
                                              int weakSignalCount, int weakSignalTotal) {
        if (noSignalCount > 0 || weakSignalCount >= 2 || weakSignalTotal >= 3) {
            return ConnectReason.WEAK_SIGNAL;
        }
        return analyzeReasonByStates(states, secLevel);
    }

    /**
     * Why a connect failed, by the furthest state its attempts reached: an address asked for and
     * never given is an IP limit; a key exchange begun and dropped is a wrong password where there
     * is a key, an authentication failure where the network is open; FAILED is an authentication
     * failure; an association dropped before any key exchange is a MAC limit. Unknown when an
     * attempt got through or none began.
     */
    public static ConnectReason analyzeReasonByStates(List<DetailedState> states, int secLevel) {
        if (states.contains(DetailedState.CONNECTED)) {
            return ConnectReason.UNKNOWN;
        } else if (states.contains(DetailedState.OBTAINING_IPADDR)) {
            return ConnectReason.IP_LIMIT;
        } else if (states.contains(DetailedState.AUTHENTICATING)) {
            return secLevel > 0 ? ConnectReason.ERROR_PWD : ConnectReason.AUTH_FAILED;
        } else if (states.contains(DetailedState.FAILED)) {
            return ConnectReason.AUTH_FAILED;
        } else if (states.contains(DetailedState.CONNECTING)) {
            return ConnectReason.MAC_LIMIT;
        }
        return ConnectReason.UNKNOWN;
    }
}
