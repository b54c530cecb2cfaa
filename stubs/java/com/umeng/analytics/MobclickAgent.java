// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), not available from
// Maven Central. Only the member the app calls; events are written to the log instead of sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	public static void onEvent(Context context, String eventId) {
		Log.d("MobclickAgent", "event " + eventId);
	}
}
