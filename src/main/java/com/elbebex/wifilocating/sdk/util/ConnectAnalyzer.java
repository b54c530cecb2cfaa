package com.elbebex.wifilocating.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.torvelia.usbhelper.DeviceInfo;

/**
 * The device's Wi-Fi facts that the SDK's requests and broadcast handling read.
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
}
