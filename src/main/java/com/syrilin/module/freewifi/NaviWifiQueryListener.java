/*
 * Turns results from the Wi-Fi SDK query into states on NaviWifiSdkManager. Behaviour depends on
 * the manager's queryType. For type 1, a successful query records the manager's current date
 * through ApplicationUtils and moves to QUERY_SUCCESS; every other status is ignored. For any
 * other type, the status is logged and mapped: network or system errors become NO_FREE_WIFI, the
 * installed-app status turns the free Wi-Fi setting off and becomes FREE_WIFI_APP_INSTALLED, and
 * success sends a "success_wifi" statistics event before becoming QUERY_SUCCESS.
 */
package com.syrilin.module.freewifi;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.LogUtils;
import com.syrilin.module.setting.BrowserSettingsManager;
import com.elbebex.wifilocating.sdk.wifi.Ap;
import com.elbebex.wifilocating.sdk.wifi.QueryListener;
import com.elbebex.wifilocating.sdk.wifi.QueryResultStatus;
import com.pelvivia.log.Statistics;

import java.util.List;

class NaviWifiQueryListener implements QueryListener {

    final NaviWifiSdkManager manager;

    NaviWifiQueryListener(NaviWifiSdkManager mgr) {
        this.manager = mgr;
    }

    @Override
    public void onResult(QueryResultStatus status, List<Ap> aps) {
        // The success date is saved before the state change, so it is stored even though type 1
        // skips the logging below.
        if (manager.queryType == 1 && status == QueryResultStatus.Success) {
            ApplicationUtils.setAutoQuerySuccessDate((Context) manager.context, (SharedPreferences) null,
                    manager.getCurrentDate());
        }

        if (manager.queryType != 1) {
            LogUtils.log("NaviWifiControlUtils", "query status is " + status);

            switch (status) {
                case NetworkError:
                case SysError:
                    manager.updateState(FreeWifiState.NO_FREE_WIFI);
                    break;
                case WiFiMasterKeyInstalled:
                    // The settings singleton may be null; the state still changes to
                    // FREE_WIFI_APP_INSTALLED in that case.
                    BrowserSettingsManager browserGuideSettingsMgr = BrowserSettingsManager
                            .getInstance();
                    if (browserGuideSettingsMgr != null) {
                        browserGuideSettingsMgr.setFreeWifiEnabled(false);
                    }
                    manager.updateState(FreeWifiState.FREE_WIFI_APP_INSTALLED);
                    break;
                case Success:
                    if (manager.context != null) {
                        Statistics.onEvent(manager.context, "success_wifi");
                    }
                    manager.updateState(FreeWifiState.QUERY_SUCCESS);
                    break;
                // Statuses not listed leave the manager's state unchanged.
                default:
                    break;
            }
        } else {
            if (status == QueryResultStatus.Success)
                manager.updateState(FreeWifiState.QUERY_SUCCESS);
        }
    }

}
