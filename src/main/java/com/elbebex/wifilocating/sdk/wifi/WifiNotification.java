/*
 * Keeps one shared hotspot notification that shows one of four connect states for a single access
 * point. Callers set the access point first and then call setState. setState rebuilds the custom
 * content view for that state and posts the notification at once; every state reads the SSID, so
 * the access point must be set before any state is shown. The connected state has a button that
 * broadcasts a manage-hotspot request. The failed and not-connected states have a button that
 * broadcasts a connect request carrying the SSID. The connecting state hides the button. Each
 * broadcast goes only to the host's own package.
 */
package com.elbebex.wifilocating.sdk.wifi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.elbebex.wifilocating.sdk.ap.AccessPoint;
import com.elbebex.wifilocating.sdk.util.ResourceUtils;

public final class WifiNotification {
    private static WifiNotification instance;
    private Context context;
    private Notification.Builder builder;
    private NotificationManager notificationManager;
    /**
     * Last state passed to setState; it starts as not connected before anything has been shown.
     */
    private int state = NotificationState.NOT_CONNECT;
    /**
     * Drawable id of the icon resource, used as this notification's id; the download notification
     * uses the next id, so the two never replace each other.
     */
    private int iconId;
    /**
     * Rebuilt by each setState call with one of the four known states; any other state reuses the
     * previous view, or null if none was built yet.
     */
    private RemoteViews remoteViews;

    /**
     * Access point whose SSID every state shows; it must be set through setAccessPoint before
     * setState.
     */
    private AccessPoint accessPoint;

    /**
     * Reads the icon id through the caller's context but keeps the application context, so the
     * static instance holds no Activity.
     */
    private WifiNotification(Context context) {
        iconId = ResourceUtils.getDrawableId(context, "icon");
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) this.context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        builder = newBuilder(this.context);
    }

    /** A builder on the SDK's notification channel, which the platform needs from API level 26. */
    static Notification.Builder newBuilder(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return new Notification.Builder(context);
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                new NotificationChannel("wifi_sdk", context.getString(ResourceUtils.getStringId(context,
                        "wifi_sdk_channel")), NotificationManager.IMPORTANCE_DEFAULT));
        // The builder must name the same channel id that was just created.
        return new Notification.Builder(context, "wifi_sdk");
    }

    /**
     * Returns null below API level 14, so callers must check; only the first call's context is
     * used.
     */
    public static WifiNotification getInstance(Context context) {
        if (Build.VERSION.SDK_INT < 14) {
            return null;
        }
        if (instance == null) {
            instance = new WifiNotification(context);
        }
        return instance;
    }

    public final AccessPoint getAccessPoint() {
        return accessPoint;
    }

    public final void setAccessPoint(AccessPoint ap) {
        this.accessPoint = ap;
    }

    public final int getState() {
        return this.state;
    }

    /**
     * Stores the state, rebuilds the view for it and posts at once. Every branch uses the same
     * layout and a title with the SSID; they differ in summary, button label, button visibility,
     * ticker and click action. For example, CONNECT_FAILED shows the failed summary with a visible
     * retry button that broadcasts a connect request carrying the SSID.
     */
    public final void setState(int state) {
        this.state = state;
        if (state == NotificationState.CONNECTED) {
            remoteViews = new RemoteViews(context.getPackageName(),
                    ResourceUtils.getLayoutId(context, "wifi_noti"));
            remoteViews.setTextViewText(ResourceUtils.getViewId(context, "title"),
                    context.getString(ResourceUtils.getStringId(context, "found_free_ap"),
                            accessPoint.ssid));
            remoteViews.setTextViewText(ResourceUtils.getViewId(context, "summary"),
                    context.getString(ResourceUtils.getStringId(context, "noti_connected")));
            remoteViews.setTextViewText(ResourceUtils.getViewId(context, "noti_btn"),
                    context.getString(ResourceUtils.getStringId(context, "manage_hotspot")));
            remoteViews.setViewVisibility(ResourceUtils.getViewId(context, "noti_btn"), View.VISIBLE);
            // The builder is shared, so each state other than not-connected clears the ticker;
            // otherwise a later state would repeat the discovery ticker.
            builder.setTicker(null);
            // Sent only to the host package and tagged with its name; its action differs from the
            // connect request, so it gets its own PendingIntent even with the same request code 0.
            Intent intent = new Intent("com.elbebex.wifi.sdk.MANAGE_HOTSPOT");
            intent.putExtra("pkg_name", context.getPackageName());
            intent.setPackage(context.getPackageName());
            // FLAG_UPDATE_CURRENT: an existing matching PendingIntent takes this intent's extras.
            PendingIntent pIntent_manage = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(ResourceUtils.getViewId(context, "noti_btn"),
                    pIntent_manage);
        } else if (state == NotificationState.CONNECTING) {
            remoteViews = new RemoteViews(context.getPackageName(),
                    ResourceUtils.getLayoutId(context, "wifi_noti"));
            remoteViews.setTextViewText(ResourceUtils.getViewId(context, "title"),
                    context.getString(ResourceUtils.getStringId(context, "found_free_ap"),
                            accessPoint.ssid));
            remoteViews.setTextViewText(ResourceUtils.getViewId(context, "summary"),
                    context.getString(ResourceUtils.getStringId(context, "noti_connecting")));
            // No button while connecting, so this view has no click action.
            remoteViews.setViewVisibility(ResourceUtils.getViewId(context, "noti_btn"), View.GONE);
            builder.setTicker(null);
        } else if (state == NotificationState.CONNECT_FAILED) {
            remoteViews = new RemoteViews(context.getPackageName(),
                    ResourceUtils.getLayoutId(context, "wifi_noti"));
            remoteViews.setTextViewText(ResourceUtils.getViewId(context, "title"),
                    context.getString(ResourceUtils.getStringId(context, "found_free_ap"),
                            accessPoint.ssid));
            remoteViews.setTextViewText(ResourceUtils.getViewId(context, "summary"),
                    context.getString(ResourceUtils.getStringId(context, "noti_connect_failed")));
            remoteViews.setTextViewText(ResourceUtils.getViewId(context, "noti_btn"),
                    context.getString(ResourceUtils.getStringId(context, "retry")));
            remoteViews.setViewVisibility(ResourceUtils.getViewId(context, "noti_btn"), View.VISIBLE);
            builder.setTicker(null);

            // Uses the same action and request code 0 as the not-connected branch. With
            // FLAG_UPDATE_CURRENT, both therefore share one PendingIntent whose ssid extra is
            // replaced by the latest one.
            Intent intent = new Intent("com.elbebex.wifi.sdk.CONNECT_FREE_HOTSPOT");
            intent.putExtra("pkg_name", context.getPackageName());
            intent.setPackage(context.getPackageName());
            intent.putExtra("ssid", accessPoint.ssid);
            PendingIntent pIntent_connectAp = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(ResourceUtils.getViewId(context, "noti_btn"),
                    pIntent_connectAp);
        } else if (state == NotificationState.NOT_CONNECT) {
            remoteViews = new RemoteViews(context.getPackageName(),
                    ResourceUtils.getLayoutId(context, "wifi_noti"));
            remoteViews.setTextViewText(ResourceUtils.getViewId(context, "title"),
                    context.getString(ResourceUtils.getStringId(context, "found_free_ap"),
                            accessPoint.ssid));
            remoteViews.setTextViewText(ResourceUtils.getViewId(context, "summary"),
                    context.getString(ResourceUtils.getStringId(context, "noti_not_connect")));
            remoteViews.setTextViewText(ResourceUtils.getViewId(context, "noti_btn"),
                    context.getString(ResourceUtils.getStringId(context, "connect_at_once")));
            remoteViews.setViewVisibility(ResourceUtils.getViewId(context, "noti_btn"), View.VISIBLE);
            // Only this state sets a ticker, announcing the found access point when the notice
            // first appears.
            builder.setTicker(context.getString(ResourceUtils.getStringId(context, "found_free_ap"),
                    accessPoint.ssid));

            Intent intent = new Intent("com.elbebex.wifi.sdk.CONNECT_FREE_HOTSPOT");
            intent.putExtra("pkg_name", context.getPackageName());
            intent.setPackage(context.getPackageName());
            intent.putExtra("ssid", accessPoint.ssid);
            PendingIntent pIntent_connectAp = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(ResourceUtils.getViewId(context, "noti_btn"),
                    pIntent_connectAp);
        }
        // These settings apply to every state, so an unknown state still posts, using the previous
        // content view.
        builder.setContent(remoteViews);
        builder.setSmallIcon(ResourceUtils.getDrawableId(context, "ic_notification"));
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        // Posted under the icon id, so each call replaces the previous hotspot notification
        // instead of adding another.
        notificationManager.notify(iconId, builder.build());
    }

    public final void cancelNotification() {
        // Removes the notification by the id it was posted under; the stored state and access
        // point are kept.
        notificationManager.cancel(iconId);
    }
}
