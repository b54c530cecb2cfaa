/*
 * Keeps one shared notification for the download, created on the first getInstance call and never
 * created below API level 14. The constructor prepares a single builder with icon, title and
 * auto-cancel. Callers change its progress or ticker and then post it. Posting and cancelling both
 * go through the same handler, so they run in the order they were requested.
 */
package com.elbebex.wifilocating.sdk.wifi;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.elbebex.wifilocating.sdk.util.ResourceUtils;

public final class DownloadNotification {
    private static DownloadNotification instance;
    private final String tag = "WiFiMasterSDK";
    private Context context;
    private Handler handler = new Handler();
    private Runnable notifyTask = new ShowNotificationTask(this);
    NotificationManager notificationManager;
    int notificationId;
    Notification.Builder builder;

    /**
     * Uses the passed context only to read the id and keeps the application context, so the static
     * instance holds no Activity.
     */
    private DownloadNotification(Context context) {
        // one above the hotspot notification's id
        this.notificationId = ResourceUtils.getDrawableId(context, "icon") + 1;
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) this.context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        builder = WifiNotification.newBuilder(this.context);
        handler = new Handler();
        builder.setSmallIcon(ResourceUtils.getDrawableId(this.context, "ic_notification"));
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        builder.setContentTitle(
                this.context.getString(ResourceUtils.getStringId(this.context, "download_wifimaster_key")));
    }

    /**
     * Returns null below API level 14, so callers must check; the context matters only on the
     * first call.
     */
    public static DownloadNotification getInstance(Context context) {
        if (Build.VERSION.SDK_INT < 14) {
            return null;
        }
        if (instance == null) {
            instance = new DownloadNotification(context);
        }

        return instance;
    }

    public final void postNotification() {
        // Builds from the builder's current settings when the task runs, so set the progress or
        // ticker before posting.
        this.handler.post(this.notifyTask);
    }

    public final void setProgress(int progress) {
        this.builder.setProgress(100, progress, false);
    }

    public final void showTicker(String tip) {
        this.builder.setTicker(tip);
        postNotification();
    }

    public final void cancelNotification() {
        // Posted rather than run directly, so a cancel requested after a post runs after that
        // post.
        this.handler.post(new CancelNotificationTask(this));
    }
}
