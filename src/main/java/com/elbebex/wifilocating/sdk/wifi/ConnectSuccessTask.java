/*
 * Runnable posted after a successful connect. While the dialog is showing, it clears the
 * connecting and failed flags on the selected access point and refreshes the list. When a
 * notification exists and the notification switch is on, it records that access point as
 * connected, both on the notification and in WifiService, and shows the connected state.
 */
package com.elbebex.wifilocating.sdk.wifi;

import com.elbebex.wifilocating.sdk.service.WifiService;

final class ConnectSuccessTask
        implements Runnable {
    final ConnectStateHandler owner;

    ConnectSuccessTask(ConnectStateHandler outer) {
        this.owner = outer;
    }

    @Override
    public final void run() {
        if (owner.manager.dialog != null
                && owner.manager.dialog.isShowing()) {
            owner.manager.selectedAccessPoint.setConnecting(false);
            owner.manager.selectedAccessPoint.setConnectFailed(false);
            owner.manager.adapter.notifyDataSetChanged();
        }
        if (owner.manager.notification != null
                && WifiService.freeWifiSdk != null
                && WifiService.freeWifiSdk.isNb_switch()) {
            owner.manager.notification.setAccessPoint(owner.manager.selectedAccessPoint);
            WifiService.connectedAccessPoint = owner.manager.selectedAccessPoint;
            owner.manager.notification.setState(NotificationState.CONNECTED);
        }
    }
}
