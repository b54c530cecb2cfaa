/*
 * Dialog button listener whose click handler is empty, so pressing the button runs no code of its
 * own.
 */
package com.elbebex.wifilocating.sdk.wifi;

import android.content.DialogInterface;

final class EmptyDialogClickListener
        implements DialogInterface.OnClickListener {
    final WiFiMasterSDKManager manager;

    EmptyDialogClickListener(WiFiMasterSDKManager outer) {
        this.manager = outer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
