/*
 * Runnable posted 100 ms after a connect starts. When a notification exists and the notification
 * switch is on, it points both the notification and WifiService at the selected access point and
 * shows the connecting state.
 */
package com.elbebex.wifilocating.sdk.wifi;

import com.elbebex.wifilocating.sdk.service.WifiService;

final class DelayedNotifyTask
        implements Runnable {
    final ConnectStateHandler owner;

    DelayedNotifyTask(ConnectStateHandler outer) {
        this.owner = outer;
    }

    @Override
    public final void run() {
        if (owner.manager.notification != null
                && WifiService.freeWifiSdk != null
                && WifiService.freeWifiSdk.isNb_switch()) {
            owner.manager.notification.setAccessPoint(owner.manager.selectedAccessPoint);
            WifiService.connectedAccessPoint = owner.manager.selectedAccessPoint;
            owner.manager.notification.setState(NotificationState.CONNECTING);
        }
    }
}
