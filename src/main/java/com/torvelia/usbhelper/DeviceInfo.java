/*
 * Reads device identifiers and caches them in a private preferences file named startup, so a
 * successful system lookup is stored and returned on later calls. getImei asks the telephony
 * service for the device ID, and getMacAddress reads the Wi-Fi connection info. Both return an
 * empty string rather than null when the lookup finds nothing or throws.
 */
package com.torvelia.usbhelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 用于获取设备的各种信息
 */
public class DeviceInfo {
    private static SharedPreferences preferences;

    /**
     * Opens the preferences lazily, once, under a lock; the first caller's context is the one
     * used.
     */
    private static synchronized SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("startup", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static String getImei(Context context) {
        String imei = "";
        if (context == null) {
            return imei;
        }
        SharedPreferences settings = getPreferences(context);
        if (settings.contains("IMEI")) {
            imei = settings.getString("IMEI", "");
        }
        // A missing and an empty stored value both fall through to the system lookup, so an empty
        // result is never cached and is retried on the next call.
        if (TextUtils.isEmpty(imei)) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = telephonyManager.getDeviceId();
                if (!TextUtils.isEmpty(imei)) {
                    settings.edit().putString("IMEI", imei).commit();
                } else {
                    imei = "";
                }
            } catch (SecurityException e) {
                imei = "";
            } catch (Exception e) {
                imei = "";
            }
        }
        return imei;
    }

    public static String getMacAddress(Context context) {
        SharedPreferences settings = getPreferences(context);
        String macAddress = settings.getString("MAC", "");
        try {
            if (TextUtils.isEmpty(macAddress)) {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null) {
                    macAddress = info.getMacAddress();
                }
                if (macAddress != null) {
                    // Colons are stripped before caching, e.g. aa:bb:cc:dd:ee:ff becomes
                    // aabbccddeeff.
                    macAddress = macAddress.replaceAll(":", "");
                    settings.edit().putString("MAC", macAddress).commit();
                } else {
                    macAddress = "";
                }
            }
        } catch (Exception ex) {
            macAddress = "";
        }
        return macAddress;
    }
}
