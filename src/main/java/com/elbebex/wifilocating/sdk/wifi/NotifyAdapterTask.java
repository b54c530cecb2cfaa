/*
 * Runnable that refreshes the manager's list adapter, but only while the dialog is showing, so a
 * hidden list is not redrawn.
 */
package com.elbebex.wifilocating.sdk.wifi;

final class NotifyAdapterTask
        implements Runnable {
    final WiFiMasterSDKManager manager;

    NotifyAdapterTask(WiFiMasterSDKManager outer) {
        this.manager = outer;
    }

    @Override
    public final void run() {
        if (manager.dialog != null
                && manager.dialog.isShowing()) {
            manager.adapter.notifyDataSetChanged();
        }
    }
}
