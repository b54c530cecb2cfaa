/*
 * Receives the stages of a connect and reacts to each one, always telling the optional service
 * listener first and then updating the shared manager. On success or failure it unregisters the
 * manager's receiver and records the outcome for the selected access point, which must be set. It
 * then posts a task to the manager's handler to update the list. Success may also start an
 * automatic download, and failure updates or removes the hotspot notification. On start it posts
 * the list update at once and the notification update 100 ms later.
 */
package com.elbebex.wifilocating.sdk.wifi;

import android.content.Intent;

import com.elbebex.wifilocating.sdk.service.WifiService;

final class ConnectStateHandler
        implements ConnectStateListener {
    final WiFiMasterSDKManager manager;
    /** The service's listener of the connect that its notice started, told first; null for the list's connects. */
    ConnectStateListener service;

    ConnectStateHandler(WiFiMasterSDKManager outer) {
        this.manager = outer;
    }

    @Override
    public final void onConnectSuccess() {
        if (service != null) {
            service.onConnectSuccess();
        }
        manager.unRegisterReceiver(manager.receiver);
        manager.connectStats.record(manager.selectedAccessPoint.id, true);
        manager.handler.post(new ConnectSuccessTask(this));
        // download the full app automatically when enabled and not already fetched
        if (WifiService.freeWifiSdk != null
                && WifiService.freeWifiSdk.isSd_switch()
                && !WifiService.isDownloading()
                && !WifiService.isDownloaded()) {
            // These flags mark the download as automatic and not notified, unlike the user-started
            // downloads sent by the click listeners.
            WifiService.notifyDownload = false;
            WifiService.downloadByUser = false;
            Intent intent = new Intent("com.elbebex.wifi.sdk.DOWNLOAD");
            intent.putExtra("pkg_name", manager.context.getPackageName());
            intent.setPackage(manager.context.getPackageName());
            manager.context.sendBroadcast(intent);
        }
    }

    @Override
    public final void onConnectFailed(int what) {
        if (service != null) {
            service.onConnectFailed(what);
        }
        manager.unRegisterReceiver(manager.receiver);
        manager.connectStats.record(manager.selectedAccessPoint.id, false);
        if (manager.notification != null
                && WifiService.freeWifiSdk != null
                && WifiService.freeWifiSdk.isNb_switch()) {
            // A failure code of -12 removes the hotspot notification; any other code shows the
            // failed state with its retry button.
            if (what == -12) {
                manager.notification.cancelNotification();
            } else {
                manager.notification.setState(NotificationState.CONNECT_FAILED);
            }
        }
        manager.handler.post(new ConnectFailedTask(this));
    }

    @Override
    public final void onConnectStart() {
        if (service != null) {
            service.onConnectStart();
        }
        manager.handler.post(new ConnectingTask(this));
        manager.handler.postDelayed(new DelayedNotifyTask(this), 100L);
    }
}
