/*
 * Requests ad-rule updates from a server and keeps the thread pool that the response callback uses
 * to fetch each rule. A single shared instance is reached through getInstance. checkRuleUpdate
 * builds the request, and AdRuleUpdateCallback reads owner.executor back when the response
 * arrives.
 */
package com.syrilin.browser;

import android.app.Activity;

import com.syrilin.common.http.HttpClient2;
import com.syrilin.common.http.HttpParams;
import com.syrilin.common.js.AdBlockApi;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.LogUtils;
import com.syrilin.module.setting.AdBlockSettings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdRuleUpdater {

    static int lastRequestId = -1;
    private int updateAttempts = 0;
    static AdRuleUpdater instance;

    private AdRuleUpdater(Activity activity) {
        this.activity = activity;
    }

    /**
     * Creates the instance on first use and rebinds it to the given activity on every call, so it
     * holds the latest caller's activity.
     */
    public static AdRuleUpdater getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdRuleUpdater(activity);
        }
        instance.activity = activity;
        return instance;
    }

    /**
     * 检查广告规则更新
     */
    public void checkRuleUpdate(AdBlockApi adBlockApi) {
        // Does nothing while the network is unavailable, and no retry is scheduled here.
        if (ApplicationUtils.isNetworkAvailable(false)){
            this.adBlockApi = adBlockApi;
            HttpClient2 client = HttpClient2.getInstance();
            String channel = "";
            // If the channel metadata can't be read, the request still goes out with an empty
            // channel.
            try {
                channel = ApplicationUtils.getMetaData("UMENG_CHANNEL");
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpParams params = new HttpParams();
            params.put("appname", "androiddaohang");
            params.put("channel", channel);
            // The request carries the locally stored version of each of the three rule lists.
            params.put("abprules_version", AdBlockSettings.getAbpRulesVersion());
            params.put("exrules_version", AdBlockSettings.getExRulesVersion());
            params.put("whitelist_version", AdBlockSettings.getWhitelistVersion());
            LogUtils.log("JsHandler", "request update rule url:" + params.toString());
            String url = "https://api.example/browser/api/androidWebsite6.2.php";
            client.request(url, params,
                    new AdRuleUpdateCallback(this));
        }
    }

    AdBlockApi adBlockApi;
    /**
     * A cached pool, so each rule download from one response can run on its own thread.
     */
    ExecutorService executor = Executors.newCachedThreadPool();
    Activity activity;
}
