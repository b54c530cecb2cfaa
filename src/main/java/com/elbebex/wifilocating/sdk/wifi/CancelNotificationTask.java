/*
 * Runnable, posted to the owner's handler, that removes the download notification through the
 * owner's notification manager and id.
 */
package com.elbebex.wifilocating.sdk.wifi;

final class CancelNotificationTask
        implements Runnable {
    final DownloadNotification owner;

    CancelNotificationTask(DownloadNotification outer) {
        this.owner = outer;
    }

    @Override
    public final void run() {
        owner.notificationManager.cancel(
                owner.notificationId);
    }
}
