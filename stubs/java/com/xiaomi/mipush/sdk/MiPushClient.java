// Stand-in for the push SDK's client. There is no push service here: registration is logged and
// never succeeds (the app id and key are placeholders).
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush " + appId + ": no push service available");
    }
}
