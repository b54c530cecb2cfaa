/*
 * Dialog button listener that starts a user-requested download. It sets the WifiService flags for
 * a user-started, notified download, then sends the download broadcast, with the package name as
 * an extra, only to the host's own package. Unlike the other download listener, it logs no
 * statistics event.
 */
package com.elbebex.wifilocating.sdk.wifi;

import android.content.DialogInterface;
import android.content.Intent;

import com.elbebex.wifilocating.sdk.service.WifiService;

final class DownloadConfirmClickListener
        implements DialogInterface.OnClickListener {
    final WiFiMasterSDKManager manager;

    DownloadConfirmClickListener(WiFiMasterSDKManager outer) {
        this.manager = outer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WifiService.downloadByUser = true;
        WifiService.notifyDownload = true;
        Intent intent = new Intent("com.elbebex.wifi.sdk.DOWNLOAD");
        intent.putExtra("pkg_name", manager.context.getPackageName());
        intent.setPackage(manager.context.getPackageName());
        manager.context.sendBroadcast(intent);
    }
}
