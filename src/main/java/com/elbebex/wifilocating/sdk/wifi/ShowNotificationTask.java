/*
 * Runnable that builds and posts the download notification from its owner's current builder and
 * id. Any exception while building or posting is caught and only formatted into a message.
 */
package com.elbebex.wifilocating.sdk.wifi;

final class ShowNotificationTask
        implements Runnable {
    final DownloadNotification owner;

    ShowNotificationTask(DownloadNotification outer) {
        this.owner = outer;
    }

    @Override
    public final void run() {
        try {
            owner.notificationManager.notify(
                    owner.notificationId,
                    owner.builder.build());
        } catch (Exception ex) {
            new StringBuilder("Error while show the notification:").append(ex.getMessage());
        }
    }
}
