/*
 * Receives query-result broadcasts for the activity. A missing result extra counts as success.
 * Success closes the dialog, and any other ordinal goes to updateState.
 */
package com.syrilin.module.freewifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WifiResultReceiver extends BroadcastReceiver {

    final WaringMsgActivity activity;

    WifiResultReceiver(WaringMsgActivity act) {
        activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !WaringMsgActivity.ACTION_FREE_WIFI_QUERY_RESULT.equals(intent.getAction()))
            return;

        int result = intent.getIntExtra(WaringMsgActivity.EXTRA_TYPE_RESULT_TYPE,
                FreeWifiState.QUERY_SUCCESS.ordinal());

        if (result == FreeWifiState.QUERY_SUCCESS.ordinal()) {
            activity.finish();
        } else {
            activity.updateState(result);
        }
    }
}
