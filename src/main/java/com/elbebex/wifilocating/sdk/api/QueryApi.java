/*
 * Builds and sends the SDK's signed form requests: device registration, access-point password
 * query and event-log upload. buildCommonParams collects the shared fields from SdkConfig,
 * ConnectAnalyzer and the active network, first calling InitDevHelper when the config has no dhid.
 * The registration and password requests then serialize those fields into a JSON body, URL-encode
 * and encrypt it with CipherHelper into "ed", and sign the few plain fields with SignUtil.
 * Registration and log upload go through the shared SyncHttpClient, whose post blocks until its
 * handler has run; the password query goes through the AsyncHttpClient with the caller's handler.
 */
package com.elbebex.wifilocating.sdk.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.elbebex.wifilocating.config.SdkConfig;
import com.elbebex.wifilocating.sdk.api.model.StateJSON;
import com.elbebex.wifilocating.sdk.crypto.CipherHelper;
import com.elbebex.wifilocating.sdk.util.ConnectAnalyzer;
import com.elbebex.wifilocating.sdk.util.SignUtil;
import com.fenrovio.wifikey.wifilocating.DeviceInfo;
import com.fenrovio.wifikey.wifilocating.remote.initdev.InitDevHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class QueryApi {
    private static SyncHttpClient syncClient = new SyncHttpClient();
    private static AsyncHttpClient asyncClient = new AsyncHttpClient();
    /**
     * Monitor for initDevSync; holding it across the dhid check, the request and the final read
     * keeps two threads from both sending a registration.
     */
    public static final Byte[] lock = new Byte[0];

    // registers the device synchronously and returns the dhid stored in the config
    private static String initDevSync(Context context, ConnectAnalyzer connAnalyzer,
                                      SdkConfig helper) {
        synchronized (lock) {
            if (helper.hasDhid()) {
                return helper.getDhid();
            }
            // Passing the registration pid makes buildCommonParams skip its own InitDevHelper
            // call, so registration does not start another registration.
            HashMap params = buildCommonParams(context,
                    "00200201", connAnalyzer, helper);

            String mac = connAnalyzer.getMacAddress();
            if (TextUtils.isEmpty(mac))
                mac = ConnectAnalyzer.getDefaultMacAddress();
            params.put("manuf", Build.MANUFACTURER);
            params.put("misc", Build.FINGERPRINT);
            params.put("model", Build.MODEL);
            params.put("os", "android");
            params.put("osVer", Build.VERSION.RELEASE);
            params.put("osVerCode", String.valueOf(Build.VERSION.SDK_INT));
            params.put("scrl", String.valueOf(helper.getScreenLong()));
            params.put("scrs", String.valueOf(helper.getScreenShort()));
            params.put("sim", helper.getSim());
            params.put("wkVer", helper.getAppVersionName());

            // Every common and device field goes into the JSON body here, before params is cleared
            // and reused for the outer form fields.
            JSONObject jsobj = new JSONObject(params);
            String body = jsobj.toString();

            params.clear();
            params.put("pid", "00200201");
            params.put("appId", "YOUR_APP_ID");
            String tmp;
            try {
                // The body is trimmed and URL-encoded before encryption; any exception returns the
                // empty string without sending a request.
                tmp = CipherHelper.getInstance().init("YOUR_AES_KEY", "YOUR_AES_IV")
                        .encrypt(Uri.encode(body.trim(), "UTF-8"));
                params.put("ed", tmp);
            } catch (Exception e) {
                new StringBuilder("error while initDevSync:").append(e.getMessage());
                return "";
            }

            params.put("et", "a");
            params.put("st", "m");

            // The signature covers pid, appId, ed, et and st; sign is added afterwards, so any
            // field added after this line would not be covered.
            tmp = SignUtil.sign(params, "YOUR_SIGN_SALT");
            params.put("sign", tmp);
            RequestParams requestParams = new RequestParams(params);
            new StringBuilder("requestParams:").append(requestParams);
            syncClient.post("https://sso.service.example/sso/fa.sec",
                    requestParams, new InitDevHandler(helper));
            new StringBuilder("initDevSync return:").append(helper.getDhid());
            // Because the post is synchronous, InitDevHandler has already run; if the request
            // failed or the code was not "0", the config was left unchanged.
            return helper.getDhid();
        }
    }

    /**
     * Unlike initDevSync, the common fields are copied into jsobj before params is cleared, so
     * they travel only inside the encrypted body and the outer form carries just pid, appId, ed,
     * et, st and sign.
     */
    public static void queryApPwd(Context context, ConnectAnalyzer connAnalyzer,
                                  SdkConfig helper, ResponseHandlerInterface handler) {
        HashMap<String, String> params = buildCommonParams(context,
                "00100101", connAnalyzer, helper);
        JSONObject jsobj = new JSONObject(params);
        params.clear();

        try {
            // A JSONException while adding cate and fp is swallowed, and the body is sent with
            // whatever had been added before it.
            jsobj.put("cate", "app");
            JSONObject fp = new JSONObject();
            JSONObject freewifiSDK = new JSONObject();
            freewifiSDK.put("v", "1");
            freewifiSDK.put("ts", String.valueOf(System.currentTimeMillis()));
            fp.put("free_wifi_sdk", freewifiSDK);
            new StringBuilder("fp:").append(fp.toString());
            jsobj.put("fp", fp);
        } catch (JSONException e1) {
        }

        String body = jsobj.toString();

        params.put("pid", "00100101");
        params.put("appId", "YOUR_APP_ID");

        // If encryption fails the method returns without posting, so the caller's handler is never
        // called.
        try {
            body = CipherHelper.getInstance().init("YOUR_AES_KEY", "YOUR_AES_IV")
                    .encrypt(Uri.encode(body.trim(), "UTF-8"))
                    .trim();
            params.put("ed", body);
        } catch (Exception e) {
            new StringBuilder("error while queryApPwd:").append(e.getMessage());
            return;
        }

        params.put("et", "a");
        params.put("st", "m");

        String sign = SignUtil.sign(params, "YOUR_SIGN_SALT");
        params.put("sign", sign);

        RequestParams requestParams = new RequestParams(params);
        new StringBuilder("request params:").append(requestParams);
        asyncClient.post("http://config.service.example/config/fa.sec", requestParams, handler);
    }

    /**
     * Sends msg and the common fields as plain signed form fields, without the encrypted ed
     * wrapper of the other requests; the post blocks, so each batch's handler runs before the
     * caller sends the next batch.
     */
    public static void reportEventsLog(Context context, String msg, ConnectAnalyzer connAnalyzer,
                                       SdkConfig helper, ResponseHandlerInterface handler) {
        HashMap<String, String> params = buildCommonParams(context,
                "00500101", connAnalyzer, helper);
        params.put("dcType", "005003");
        params.put("msg", msg);
        params.put("st", "m");

        String sign = SignUtil.sign(params, "YOUR_SIGN_SALT");
        params.put("sign", sign);

        RequestParams requestParams = new RequestParams(params);
        new StringBuilder("reportEventsLog param:").append(requestParams.toString());

        syncClient.post("http://dc.service.example/dc/fa.scmd", requestParams, handler);
    }

    public static boolean isRetCodeOk(StateJSON jsonObj) {
        // Null, as returned by the parse helpers for malformed JSON, counts as not OK; only the
        // exact code "0" passes.
        return jsonObj != null && jsonObj.getRetCd().equals("0");
    }

    public static boolean hasSn(StateJSON jsonObj) {
        return jsonObj != null && !TextUtils.isEmpty(jsonObj.getSn());
    }

    private static HashMap<String, String> buildCommonParams(Context ctx, String pid,
                                                             ConnectAnalyzer analyzer, SdkConfig helper) {
        // For every pid except registration, a missing dhid triggers InitDevHelper.initDevice
        // before the dhid is read further down.
        if (!pid.equals("00200201")) {
            if (!helper.hasDhid()) {
                // registers the device; its dhid store is this config
                InitDevHelper.initDevice(DeviceInfo.getInstance(ctx));
            }
        }
        HashMap params = new HashMap<String, String>();
        String mac = analyzer.getMacAddress();
        if (TextUtils.isEmpty(mac)) {
            mac = ConnectAnalyzer.getDefaultMacAddress();
        }

        params.put("appId", "YOUR_APP_ID");
        params.put("capBssid", "");
        params.put("capSsid", "");
        params.put("chanId", helper.getChannelId());
        params.put("dhid", helper.getDhid());
        params.put("uhid", helper.getUhid());
        params.put("imei", helper.getImei());
        String tmpLocale = Locale.getDefault().getLanguage();
        // An empty language or "zh" maps to "cn" and every other language to "en", so a device set
        // to "fr" sends "en".
        if (TextUtils.isEmpty(tmpLocale) || tmpLocale.equalsIgnoreCase("zh")) {
            tmpLocale = "cn";
        } else {
            tmpLocale = "en";
        }
        params.put("lang", tmpLocale);
        params.put("lati", "");
        params.put("longi", "");
        params.put("mac", mac);
        params.put("mapSP", "");
        // tmpLocale is reused for the network type: "g" for mobile, "w" for Wi-Fi, and empty for
        // other types or when there is no active network.
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                tmpLocale = "g";
            } else if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                tmpLocale = "w";
            } else {
                tmpLocale = "";
            }
        } else {
            tmpLocale = "";
        }
        params.put("netModel", tmpLocale);
        params.put("origChanId", "");
        params.put("pid", pid);
        long ts = System.currentTimeMillis();
        params.put("ts", String.valueOf(ts));
        params.put("userToken", "");
        params.put("verCode", "6");
        params.put("verName", "1.0.4");
        params.put("thirdAppVerCode", String.valueOf(helper.getAppVersionCode()));
        params.put("thirdAppVerName", helper.getAppVersionName());
        params.put("thirdPkgName", helper.getAppPackageName());
        params.put("thirdAppSign", helper.getAppSignature());
        new StringBuilder("prepare map:").append(params.toString());
        return params;
    }
}
