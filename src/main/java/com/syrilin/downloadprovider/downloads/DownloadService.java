/*
 * Declares what a download worker offers to its callers: a permission check on a calling uid and
 * package, status and timing getters, byte counters, promotion to the foreground with a
 * notification, stopping, and handling of an incoming intent.
 */
package com.syrilin.downloadprovider.downloads;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;

interface DownloadService {
      void setWorkerThread(Thread thread);

      boolean checkPermission(int callingUid, String packageName)
            throws PackageManager.NameNotFoundException;

      Integer getStatus();

      boolean isStarted();

      Long getLastUpdate();

      Long getStartTime();

      long getBytesDownloaded();

      void setTotalBytes(long totalBytes);

      void startForeground(long id, Notification notification);

      void stop();

      void handleIntent(Intent intent);
}
