/*
 * Runs 10 s after the user asks to open Wi-Fi and re-checks the connection in the activity.
 */
package com.syrilin.module.freewifi;

class ScanDelayTask implements Runnable {
    final WaringMsgActivity activity;

    ScanDelayTask(WaringMsgActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.checkWifiState();
    }
}
