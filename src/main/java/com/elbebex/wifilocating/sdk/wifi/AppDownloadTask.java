package com.elbebex.wifilocating.sdk.wifi;

import android.content.Context;

import com.elbebex.wifilocating.sdk.service.WifiService;
import com.elbebex.wifilocating.sdk.util.ResourceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the full Wi-Fi key app (the DOWNLOAD broadcast) into the app's files as
 * wifilocating.apk, showing its progress in notification when there is one; a failed download
 * leaves no file.
 */
final class AppDownloadTask extends Thread {
    static final String URL = "http://download.service.example/wifilocating.apk";
    final Context context;
    final DownloadNotification notification;

    AppDownloadTask(Context context, DownloadNotification notification) {
        this.context = context.getApplicationContext();
        this.notification = notification;
    }

    @Override
    public void run() {
        File file = new File(context.getFilesDir(), "wifilocating.apk");
        try {
            if (notification != null) {
                notification.setProgress(0);
                notification.showTicker(context.getString(ResourceUtils.getStringId(context, "start_downloading")));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(URL).openConnection();
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int shown = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (notification != null && percent > shown) {
                        shown = percent;
                        notification.setProgress(percent);
                        notification.postNotification();
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            WifiService.downloaded = true;
            if (notification != null) {
                notification.showTicker(context.getString(ResourceUtils.getStringId(context, "download_install_complete")));
            }
        } catch (IOException e) {
            file.delete();
            if (notification != null) {
                notification.cancelNotification();
            }
        } finally {
            WifiService.downloading = false;
        }
    }
}
