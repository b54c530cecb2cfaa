/*
 * Posted 15 s after a query starts; marks NO_FREE_WIFI only while the activity is still in
 * QUERY_WIFI or CONNECT_NOT_OPEN, so an answer that already arrived is kept.
 */
package com.syrilin.module.freewifi;

class NoResultTimeoutTask implements Runnable {
    final WaringMsgActivity activity;

    NoResultTimeoutTask(WaringMsgActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        if (activity.state == FreeWifiState.QUERY_WIFI.ordinal()
                || activity.state == FreeWifiState.CONNECT_NOT_OPEN
                .ordinal()) {
            activity.updateState(FreeWifiState.NO_FREE_WIFI.ordinal());
        }
    }
}
