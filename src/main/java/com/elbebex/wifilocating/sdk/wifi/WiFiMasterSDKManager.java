package com.elbebex.wifilocating.sdk.wifi;

import android.content.Context;

/**
 * The SDK's entry: the app asks it for a query of free access points nearby and hears the result
 * through its QueryListener.
 */
public final class WiFiMasterSDKManager {
    private static WiFiMasterSDKManager instance;
    final Context context;
    final WifiScanHandler scanHandler;
    QueryListener queryListener = new LoggingQueryListener();
    private WifiQueryManager queryManager;

    private WiFiMasterSDKManager(Context context) {
        this.context = context;
        this.scanHandler = WifiScanHandler.getInstance(context);
    }

    /** The first call must come from the main thread, whose looper the scans run on. */
    public static synchronized WiFiMasterSDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new WiFiMasterSDKManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Starts a query unless one is running; either way its result goes to listener. Each query
     * has its own WifiQueryManager, whose first scan finds the access points known from earlier
     * queries again.
     */
    public void startQuery(QueryListener listener) {
        queryListener = listener;
        if (queryManager == null || !queryManager.isRunning()) {
            queryManager = new WifiQueryManager(context, new ManagerQueryCallback(this));
            queryManager.start();
        }
    }

    /** The dialog that offers the found access points belongs to the SDK's connect part. */
    void showFreeWifiTipDialog() {
    }
}
