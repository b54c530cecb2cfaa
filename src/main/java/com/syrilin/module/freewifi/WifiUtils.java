/*
 * Static helpers over WifiManager and ConnectivityManager for the free Wi-Fi screen. Failures of
 * the system calls are caught, printed, and returned as false. ensureWifiOn builds on isWifiReady,
 * enableMobileData and setWifiEnabled: when the device is not ready it first turns mobile data on,
 * then it enables Wi-Fi if that is off.
 */
package com.syrilin.module.freewifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.syrilin.common.util.ApplicationUtils;

import java.lang.reflect.Method;

public class WifiUtils {
    public static boolean isWifiConnected(Context context) {
        return ApplicationUtils.isWifiConnected(context);
    }

    /**
     * Returns true whenever the call completes without throwing; the boolean returned by
     * WifiManager itself is ignored.
     */
    public static boolean setWifiEnabled(Context context, boolean enabled) {
        try {
            WifiManager mWifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            mWifiManager.setWifiEnabled(enabled);

            return true;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Returns false both when Wi-Fi is off and when the service call fails, so callers cannot tell
     * these apart.
     */
    public static boolean isWifiEnabled(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            return wifiManager.isWifiEnabled();
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Two early exits return false: Wi-Fi on with no Wi-Fi or network connection, and Wi-Fi off
     * with no network. Otherwise the result is whether Wi-Fi or mobile data is connected.
     */
    public static boolean isWifiReady(Context context) {
        if (isWifiEnabled(context) && !isWifiConnected(context)
                && !ApplicationUtils.isNetworkConnected(context))
            return false;

        if (!isWifiEnabled(context)
                && !ApplicationUtils.isNetworkConnected(context))
            return false;

        return isWifiConnected(context)
                || ApplicationUtils.isMobileConnected(context);
    }

    // Uses the hidden ConnectivityManager API via reflection
    public static boolean enableMobileData(Context context) {
        // True only when the method was found and invoked; a missing method throws
        // NoSuchMethodException and the result is false.
        try {
            ConnectivityManager connectivity_manger = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Class<?> ConnectivityManagerClass;
            ConnectivityManagerClass = connectivity_manger.getClass();
            // Looks up a public method taking one primitive boolean and always passes true, so
            // this can only enable mobile data.
            Method setMobileDataEnabledMethod = ConnectivityManagerClass
                    .getMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.invoke(connectivity_manger, true);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * isWifiReady is checked before Wi-Fi is turned on, so mobile data is enabled whenever the
     * device has no usable connection at that moment.
     */
    public static void ensureWifiOn(Context context) {
        try {
            if (!isWifiReady(context))
                enableMobileData(context);

            if (!WifiUtils.isWifiEnabled(context))
                WifiUtils.setWifiEnabled(context, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
