package com.elbebex.wifilocating.sdk.service;

import android.content.Intent;
import android.os.AsyncTask;

/**
 * The share that follows a connect when the config's sd switch is on: the automatic download of
 * the full key app, the same DOWNLOAD broadcast that the manager's connect sends.
 */
final class ShareTask extends AsyncTask<Void, Void, Void> {
    final WifiService service;

    ShareTask(WifiService service, byte unused) {
        this.service = service;
    }

    @Override
    protected Void doInBackground(Void... params) {
        WifiService.notifyDownload = false;
        WifiService.downloadByUser = false;
        Intent intent = new Intent("com.elbebex.wifi.sdk.DOWNLOAD");
        intent.putExtra("pkg_name", service.getPackageName());
        intent.setPackage(service.getPackageName());
        service.sendBroadcast(intent);
        return null;
    }
}
