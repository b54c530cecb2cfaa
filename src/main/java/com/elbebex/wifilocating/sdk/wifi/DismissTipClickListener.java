/*
 * Click listener that closes the manager's dialog if one exists, and logs a statistics event on
 * every click, even when there is no dialog.
 */
package com.elbebex.wifilocating.sdk.wifi;

import android.view.View;

final class DismissTipClickListener
        implements View.OnClickListener {
    final WiFiMasterSDKManager manager;

    DismissTipClickListener(WiFiMasterSDKManager outer) {
        this.manager = outer;
    }

    @Override
    public final void onClick(View view) {
        if (manager.dialog != null) {
            manager.dialog.dismiss();
        }
        manager.statistics.onEvent("UD0006_SDK");
    }
}
