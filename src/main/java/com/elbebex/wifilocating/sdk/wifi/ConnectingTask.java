/*
 * Runnable posted when a connect starts; while the dialog is showing and an access point is
 * selected, it flags that access point as connecting and refreshes the list.
 */
package com.elbebex.wifilocating.sdk.wifi;

final class ConnectingTask
        implements Runnable {
    final ConnectStateHandler owner;

    ConnectingTask(ConnectStateHandler outer) {
        this.owner = outer;
    }

    @Override
    public final void run() {
        if (owner.manager.dialog != null
                && owner.manager.dialog.isShowing()
                && owner.manager.selectedAccessPoint != null) {
            owner.manager.selectedAccessPoint.setConnecting(true);
            owner.manager.adapter.notifyDataSetChanged();
        }
    }
}
