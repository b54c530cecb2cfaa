/*
 * Handles the response to the device registration request that QueryApi.initDevSync posts.
 * parseResponse turns the body into an InitDevJSON. When its return code is "0", onSuccess copies
 * the dhid into the SdkConfig passed to the constructor. Failures are ignored, so after a failed
 * request the config holds whatever dhid it held before.
 */
package com.elbebex.wifilocating.sdk.api;

import com.elbebex.wifilocating.config.SdkConfig;
import com.elbebex.wifilocating.sdk.api.model.InitDevJSON;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class InitDevHandler extends BaseJsonHttpResponseHandler {
    final SdkConfig config;

    InitDevHandler(SdkConfig config) {
        this.config = config;
    }

    private static InitDevJSON parseInitDev(String json, boolean isFailure) {
        if (!isFailure) {
            JSONObject jsobj;
            try {
                jsobj = new JSONObject(json);
            } catch (JSONException e) {
                // Malformed JSON yields null, which isRetCodeOk treats as not OK.
                return null;
            }
            InitDevJSON initDev = new InitDevJSON();
            initDev.parseJson(jsobj);
            return initDev;
        } else
            return null;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, String json, Object obj) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String json, Object obj) {
        InitDevJSON initDev = (InitDevJSON) obj;
        if (QueryApi.isRetCodeOk(initDev)) {
            new StringBuilder("onSuccess getDhid:").append(initDev.getDhid());
            // A dhid already in the config is kept and not overwritten by the response.
            if (!config.hasDhid()) {
                config.setDhid(initDev.getDhid());
            }
        }
    }

    @Override
    protected final Object parseResponse(String json, boolean isFailure) {
        return parseInitDev(json, isFailure);
    }
}
