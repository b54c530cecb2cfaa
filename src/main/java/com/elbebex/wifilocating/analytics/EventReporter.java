package com.elbebex.wifilocating.analytics;

import android.content.Context;

import com.elbebex.wifilocating.stat.StatLogUploader;

/**
 * The one way the SDK records a statistics event (its funId, such as "SD0001_SDK"): the manager's
 * and the service's statistics are this reporter.
 */
public final class EventReporter {
    private static EventReporter instance;
    private final Context context;

    private EventReporter(Context context) {
        this.context = context;
    }

    public static synchronized EventReporter getInstance(Context context) {
        if (instance == null) {
            instance = new EventReporter(context.getApplicationContext());
        }
        return instance;
    }

    /** Hands the event to the SDK's statistics log. */
    public void onEvent(String funId) {
        StatLogUploader.getInstance(context).recordEvent(funId);
    }
}
