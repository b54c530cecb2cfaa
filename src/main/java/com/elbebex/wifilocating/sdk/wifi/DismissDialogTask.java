/*
 * Runnable that closes the manager's dialog and does nothing when there is no dialog or it is
 * already hidden.
 */
package com.elbebex.wifilocating.sdk.wifi;

final class DismissDialogTask
        implements Runnable {
    final WiFiMasterSDKManager manager;

    DismissDialogTask(WiFiMasterSDKManager outer) {
        this.manager = outer;
    }

    @Override
    public final void run() {
        if (manager.dialog != null && manager.dialog.isShowing()) {
            manager.dialog.dismiss();
        }
    }
}
