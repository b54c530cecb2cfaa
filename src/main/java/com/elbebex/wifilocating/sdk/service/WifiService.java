package com.elbebex.wifilocating.sdk.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import com.elbebex.wifilocating.sdk.ap.AccessPoint;
import com.elbebex.wifilocating.sdk.api.model.SdkConfigJSON;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The SDK's service: it receives the Wi-Fi broadcasts and hands each to every registered
 * WifiEventListener.
 */
public class WifiService extends Service {
    static final List<WifiEventListener> listeners = new CopyOnWriteArrayList<WifiEventListener>();
    static final Lock listenerLock = new ReentrantLock();
    static final List<ServiceCallback> callbacks = new CopyOnWriteArrayList<ServiceCallback>();
    /** The free Wi-Fi switches of the last config the SDK received. */
    public static SdkConfigJSON.FreeWifiSdk freeWifiSdk;
    /** The hotspot that the manager's connect last showed in the notification. */
    public static AccessPoint connectedAccessPoint;
    /** Whether the download of the full app was the user's, and whether it shows its progress. */
    public static boolean downloadByUser;
    public static boolean notifyDownload;
    /** The download of the full app (the DOWNLOAD broadcast's receiver): running, and done. */
    public static volatile boolean downloading;
    public static volatile boolean downloaded;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            listenerLock.lock();
            try {
                for (WifiEventListener listener : listeners) {
                    listener.handleEvent(intent);
                }
            } finally {
                listenerLock.unlock();
            }
        }
    };

    public static boolean isDownloading() {
        return downloading;
    }

    public static boolean isDownloaded() {
        return downloaded;
    }

    public static void addEventListener(WifiEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeEventListener(WifiEventListener listener) {
        listeners.remove(listener);
    }

    public static void addServiceCallback(ServiceCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void removeServiceCallback(ServiceCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE");
        filter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
