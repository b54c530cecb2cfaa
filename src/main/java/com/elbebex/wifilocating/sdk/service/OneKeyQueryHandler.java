package com.elbebex.wifilocating.sdk.service;

import com.elbebex.wifilocating.sdk.api.model.OneKeyQueryJSON;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 一键查询接口回调函数
 */
final class OneKeyQueryHandler extends BaseJsonHttpResponseHandler {

    final WifiService service;

    OneKeyQueryHandler(WifiService service) {
        this.service = service;
    }

    /**
     * A negative result from parseOneKeyResult means the response is unusable; the list is not
     * refreshed and message 6 is not posted.
     */
    @Override
    public final void onSuccess(int statusCode, Header[] headers,
                                String rawJsonResponse, Object response) {
        OneKeyQueryJSON jsonResponse = (OneKeyQueryJSON) response;
        new StringBuilder("onSuccess:").append(jsonResponse);
        if (service.parseOneKeyResult(jsonResponse) >= 0) {// 有效
            service.updateAvailableList();
            service.handler.obtainMessage(6).sendToTarget();
        }
    }

    /**
     * A failure stops checking, the same as a failed SDK config request.
     */
    @Override
    public final void onFailure(int statusCode, Header[] headers,
                                Throwable throwable, String rawJsonData, Object errorResponse) {
        WifiService.stopChecking();
    }

    /**
     * Returns null for a body that is not JSON, so onSuccess can receive a null response.
     */
    @Override
    protected final Object parseResponse(String rawJsonData, boolean isFailure) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(rawJsonData);
        } catch (JSONException e) {
            return null;
        }

        OneKeyQueryJSON oneKeyQueryJSON = new OneKeyQueryJSON();
        oneKeyQueryJSON.parseJson(jsonObject);
        return oneKeyQueryJSON;
    }
}
