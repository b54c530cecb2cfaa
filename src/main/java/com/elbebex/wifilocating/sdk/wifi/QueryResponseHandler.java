/*
 * Handles a one-key query reply. parseResponse turns the body into a OneKeyQueryJSON, or null when
 * it is not valid JSON, and onSuccess hands it to WifiQueryManager.handleQueryResponse; a failed
 * request ends the query with NetworkError.
 */
package com.elbebex.wifilocating.sdk.wifi;

import com.elbebex.wifilocating.sdk.api.model.OneKeyQueryJSON;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class QueryResponseHandler extends BaseJsonHttpResponseHandler {
    final WifiQueryManager owner;

    QueryResponseHandler(WifiQueryManager owner) {
        this.owner = owner;
    }

    private static OneKeyQueryJSON parseQueryJson(String rawJsonData, boolean isFailure) {
        StringBuilder stringBuilder = (new StringBuilder("rawJsonData:")).append(rawJsonData).append("  ").append(isFailure);
        OneKeyQueryJSON ret = null;
        try {
            JSONObject jsonObject = new JSONObject(rawJsonData);
            OneKeyQueryJSON jsonQuery = new OneKeyQueryJSON();
            jsonQuery.parseJson(jsonObject);
            ret = jsonQuery;
        } catch (JSONException ignored) {
        }
        return ret;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
        owner.finish(QueryResultStatus.NetworkError);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
        OneKeyQueryJSON json = (OneKeyQueryJSON) response;
        StringBuilder stringBuilder = (new StringBuilder("onSuccess:")).append(response);
        // Only -1 stops here, which handleQueryResponse returns after it has already sent message
        // 5 to retry. Any other result, a count of zero or more, goes on to matching in message 6.
        if (owner.handleQueryResponse(json) >= 0) {
            // Rebuilt first so that message 6 matches against the current scan.
            owner.refreshScanResults();
            owner.bizHandler.obtainMessage(6).sendToTarget();
        }
    }

    @Override
    protected final Object parseResponse(String rawJsonData, boolean isFailure) {
        return parseQueryJson(rawJsonData, isFailure);
    }
}
