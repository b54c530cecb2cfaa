/*
 * Runs periodic Wi-Fi scans through one shared Handler, with one scan per message of type 0. Each
 * handled message starts a scan and schedules the next one 10 seconds later. Three failed starts
 * in a row end the cycle until scheduleScan or scanNow is called again. resetScan stops the cycle
 * and clears the failure count.
 */
package com.elbebex.wifilocating.sdk.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

public final class WifiScanHandler extends Handler {
    private static WifiScanHandler instance;
    private Context context;
    private WifiManager wifiManager;
    private int failureCount = 0;
    private int scanIntervalMs = 10000;

    /**
     * Handler() binds to the looper of the thread that makes the first getInstance call, so that
     * thread must have one.
     */
    private WifiScanHandler(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiScanHandler getInstance(Context context) {
        if (instance == null) {
            instance = new WifiScanHandler(context);
        }

        return instance;
    }

    public final void scheduleScan() {
        // Does nothing if a scan is already queued, so repeated calls keep one pending message.
        if (!hasMessages(0)) {
            sendEmptyMessage(0);
        }
    }

    public final void scanNow() {
        // Drops any queued scan and queues one to run next, which restarts the 10-second cycle.
        removeMessages(0);
        sendEmptyMessage(0);
    }

    public final void resetScan() {
        failureCount = 0;
        removeMessages(0);
    }

    @Override
    public final void handleMessage(Message message) {
        boolean started;
        try {
            started = wifiManager.startScan();
        } catch (Exception ex) {
            new StringBuilder("exception").append(ex.getMessage());
            // a thrown scan counts as a failed scan
            started = false;
        }
        if (started) {
            // For example, two failures followed by a success put the count back to zero, so only
            // three failures in a row end the cycle.
            failureCount = 0;
        } else if (++failureCount >= 3) {
            // stop rescheduling after three failed scans in a row
            failureCount = 0;
            return;
        }

        sendEmptyMessageDelayed(0, scanIntervalMs);
    }
}
