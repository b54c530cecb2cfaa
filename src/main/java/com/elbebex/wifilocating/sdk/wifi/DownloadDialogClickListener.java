/*
 * Dialog button listener that starts a user-requested download and logs a statistics event. It
 * sets the WifiService flags for a user-started, notified download before sending the broadcast,
 * so the flags are already in place when the request goes out. The request goes only to the host's
 * own package, with the package name as an extra.
 */
package com.elbebex.wifilocating.sdk.wifi;

import android.content.DialogInterface;
import android.content.Intent;

import com.elbebex.wifilocating.sdk.service.WifiService;

final class DownloadDialogClickListener
        implements DialogInterface.OnClickListener {
    final WiFiMasterSDKManager manager;

    DownloadDialogClickListener(WiFiMasterSDKManager outer) {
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
        manager.statistics.onEvent("UN0004_SDK");
    }
}
