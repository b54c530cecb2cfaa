/*
 * Runnable posted after a failed connect; only while the manager's dialog is showing, it marks the
 * selected access point failed and no longer connecting, then refreshes the list.
 */
package com.elbebex.wifilocating.sdk.wifi;

final class ConnectFailedTask
        implements Runnable {
    final ConnectStateHandler owner;

    ConnectFailedTask(ConnectStateHandler outer) {
        this.owner = outer;
    }

    @Override
    public final void run() {
        if (owner.manager.dialog != null
                && owner.manager.dialog.isShowing()) {
            owner.manager.selectedAccessPoint.setConnecting(false);
            owner.manager.selectedAccessPoint.setConnectFailed(true);
            owner.manager.adapter.notifyDataSetChanged();
        }
    }
}
