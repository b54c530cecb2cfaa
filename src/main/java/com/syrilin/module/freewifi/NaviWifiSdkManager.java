package com.syrilin.module.freewifi;

import android.content.Context;
import android.content.Intent;

import com.elbebex.wifilocating.sdk.wifi.WiFiMasterSDKManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Joins the free Wi-Fi query to the Wi-Fi key SDK: starts the SDK's query and brings its result
 * (NaviWifiQueryListener) to WaringMsgActivity as the free_wifi_query_result broadcast.
 * queryType 1 is the automatic query, which only records the date of a success.
 */
public class NaviWifiSdkManager {

    private static NaviWifiSdkManager instance;

    final Context context;
    int queryType;

    private NaviWifiSdkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NaviWifiSdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new NaviWifiSdkManager(context);
        }
        return instance;
    }

    public void startQuery(int queryType) {
        this.queryType = queryType;
        WiFiMasterSDKManager.getInstance(context).startQuery(new NaviWifiQueryListener(this));
    }

    public String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    void updateState(FreeWifiState state) {
        Intent intent = new Intent(WaringMsgActivity.ACTION_FREE_WIFI_QUERY_RESULT);
        intent.putExtra(WaringMsgActivity.EXTRA_TYPE_RESULT_TYPE, state.ordinal());
        context.sendBroadcast(intent);
    }
}
