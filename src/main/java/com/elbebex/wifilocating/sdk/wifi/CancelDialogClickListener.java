/*
 * Dialog button listener whose only action is to log one statistics event through the manager it
 * was built with.
 */
package com.elbebex.wifilocating.sdk.wifi;

import android.content.DialogInterface;

final class CancelDialogClickListener
        implements DialogInterface.OnClickListener {
    final WiFiMasterSDKManager manager;

    CancelDialogClickListener(WiFiMasterSDKManager outer) {
        this.manager = outer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        manager.statistics.onEvent("UN0005_SDK");
        return;
    }
}
