/*
 * Runnable that asks the manager to show the dialog with the stored id. It skips this only when
 * the context is an Activity that is finishing; any other context always shows the dialog.
 */
package com.elbebex.wifilocating.sdk.wifi;

import android.app.Activity;

final class ShowDialogTask
        implements Runnable {
    final WiFiMasterSDKManager manager;
    final int dialogId;

    ShowDialogTask(WiFiMasterSDKManager outer, int id) {
        this.manager = outer;
        this.dialogId = id;
    }

    @Override
    public final void run() {
        if (!(manager.context instanceof Activity)
                || !((Activity) manager.context).isFinishing()) {
            manager.showDialog(dialogId);
        }
    }
}
