/*
 * Handles the reply to the configuration request that QueryBizHandler sends for message 1. The
 * HTTP library first calls parseResponse, whose result becomes the response argument of onSuccess.
 * A reply with an OK return code and a free_wifi_sdk section moves the query on to message 3,
 * while a failed request or any other reply ends it through WifiQueryManager.finish.
 */
package com.elbebex.wifilocating.sdk.wifi;

import com.elbebex.wifilocating.sdk.api.QueryApi;
import com.elbebex.wifilocating.sdk.api.model.SdkConfigJSON;
import com.elbebex.wifilocating.sdk.service.WifiService;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ConfigResponseHandler extends BaseJsonHttpResponseHandler {
    final WifiQueryManager owner;

    ConfigResponseHandler(WifiQueryManager owner) {
        this.owner = owner;
    }

    private static SdkConfigJSON parseConfig(String rawJsonData) {
        // Stays null when the JSONObject constructor or parseJson throws JSONException, so a
        // malformed body reaches onSuccess as a null response.
        SdkConfigJSON sdkConfigJSON = null;
        try {
            JSONObject jsonObject = new JSONObject(rawJsonData);
            SdkConfigJSON parsedConfig = new SdkConfigJSON();
            parsedConfig.parseJson(jsonObject);
            sdkConfigJSON = parsedConfig;
        } catch (JSONException jsonException) {
        }
        return sdkConfigJSON;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
        owner.finish(QueryResultStatus.NetworkError);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
        SdkConfigJSON sdkConfigJSON = (SdkConfigJSON) response;
        // The assignment stores the value in WifiService.freeWifiSdk, but only after
        // isRetCodeOk passes.
        if (QueryApi.isRetCodeOk(sdkConfigJSON) && (WifiService.freeWifiSdk = sdkConfigJSON.getConfig().getFree_wifi_sdk()) != null) {
            // Message 3 waits for wifi on the background thread and then starts a scan.
            owner.bizHandler.obtainMessage(3).sendToTarget();
            return;
        }
        owner.finish(QueryResultStatus.SysError);
    }

    @Override
    protected final Object parseResponse(String rawJsonData, boolean isFailure) {
        return parseConfig(rawJsonData);
    }

}
