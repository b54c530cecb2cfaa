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

    private static InitDevJSON parseInitDev(String json, boolean agrs1) {
        if (!agrs1) {
            JSONObject jsobj;
            try {
                jsobj = new JSONObject(json);
            } catch (JSONException e) {
                return null;
            }
            InitDevJSON initijsobj = new InitDevJSON();
            initijsobj.parseJson(jsobj);
            return initijsobj;
        } else
            return null;
    }

    @Override
    public final void onFailure(int arg1, Header[] rarg2, Throwable errr, String json, Object obj) {
    }

    @Override
    public final void onSuccess(int arg1, Header[] rarg2, String json, Object obj) {
        InitDevJSON initijsobj = (InitDevJSON) obj;
        if (QueryApi.isRetCodeOk(initijsobj)) {
            new StringBuilder("onSuccess getDhid:").append(initijsobj.getDhid());
            if (!config.hasDhid()) {
                config.setDhid(initijsobj.getDhid());
            }
        }
    }

    @Override
    protected final Object parseResponse(String json, boolean agrs1) {
        return parseInitDev(json, agrs1);
    }
}
