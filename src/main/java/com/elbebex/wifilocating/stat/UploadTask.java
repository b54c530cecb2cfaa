/*
 * Runnable that scheduleUpload posts to the stat_db handler: it reads the Wi-Fi network state
 * through the uploader's context and returns without uploading when Wi-Fi is missing or
 * disconnected, leaving the rows for a later scheduled run.
 */
package com.elbebex.wifilocating.stat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class UploadTask implements Runnable {
    final StatLogUploader uploader;

    UploadTask(StatLogUploader statloguploader) {
        uploader = statloguploader;
    }

    // uploads only while connected over Wi-Fi
    public final void run() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) uploader.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info =
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null && info.isConnected()) {
            uploader.uploadStatLogs();
        }
    }
}
