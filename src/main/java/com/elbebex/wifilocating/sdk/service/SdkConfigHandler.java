package com.elbebex.wifilocating.sdk.service;

import com.elbebex.wifilocating.sdk.api.QueryApi;
import com.elbebex.wifilocating.sdk.api.model.SdkConfigJSON;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: SDK总配置请求回调函数
 */
final class SdkConfigHandler extends BaseJsonHttpResponseHandler {

    final WifiService service;

    SdkConfigHandler(WifiService service) {
        this.service = service;
    }

    /**
     * A valid response replaces WifiService.freeWifiSdk, even when the new value is null.
     * Message 3 (enable WLAN and scan) posts only when the config is present and Dn_switch is on.
     */
    @Override
    public final void onSuccess(int statusCode, Header[] headers,
                                String rawJsonResponse, Object response) {
        SdkConfigJSON jsonResponse = (SdkConfigJSON) response;
        if (QueryApi.isRetCodeOk(jsonResponse)) {// 获取参数有效性判断
            WifiService.freeWifiSdk = jsonResponse.getConfig().getFree_wifi_sdk();
            if (WifiService.freeWifiSdk != null) {
                if (WifiService.freeWifiSdk.isDn_switch()) {
                    service.handler.obtainMessage(3).sendToTarget();
                }
            }
        }
    }

    /**
     * Any HTTP failure ends the whole check flow; there is no retry.
     */
    @Override
    public final void onFailure(int statusCode, Header[] headers,
                                Throwable throwable, String rawJsonData, Object errorResponse) {
        WifiService.stopChecking();
    }

    /**
     * Unparsable JSON yields a null response object rather than an exception.
     */
    @Override
    protected final Object parseResponse(String rawJsonData, boolean isFailure) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(rawJsonData);
        } catch (JSONException e) {
            return null;
        }

        SdkConfigJSON sdkConfigJSON = new SdkConfigJSON();
        sdkConfigJSON.parseJson(jsonObject);
        return sdkConfigJSON;
    }
}
