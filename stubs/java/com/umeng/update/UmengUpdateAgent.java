// Stand-in for the update SDK's agent. There is no update service here: update() reports
// "no update" to the listener that is set, if any.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    /** status passed to the listener when the service answers that there is no update */
    public static final int NO_UPDATE = 1;
    private static UmengUpdateListener listener;

    public static void update(Context context) {
        if (listener != null) {
            listener.onUpdateReturned(NO_UPDATE);
        }
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }
}
