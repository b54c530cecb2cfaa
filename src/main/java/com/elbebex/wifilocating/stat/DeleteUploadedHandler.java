/*
 * Handles the response to one batch of event logs that StatLogUploader posts through
 * QueryApi.reportEventsLog. parseResponse turns the body into a ReportEventLogJSON. When its
 * return code is "0", onSuccess deletes exactly the stat_log rows whose ids were collected for
 * that batch. After a failed request or a non-zero code the rows stay in the table, so the next
 * upload sends them again unless they have passed the 7-day cutoff.
 */
package com.elbebex.wifilocating.stat;

import android.database.sqlite.SQLiteDatabase;

import com.elbebex.wifilocating.sdk.api.QueryApi;
import com.elbebex.wifilocating.sdk.api.model.ReportEventLogJSON;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class DeleteUploadedHandler extends BaseJsonHttpResponseHandler {
    final SQLiteDatabase db;
    /**
     * Comma-separated row ids such as "3,4,7", put as-is inside the IN list of the delete.
     */
    final StringBuilder idList;
    final StatLogUploader uploader;

    DeleteUploadedHandler(StatLogUploader uploader, SQLiteDatabase db, StringBuilder idList) {
        this.uploader = uploader;
        this.db = db;
        this.idList = idList;
    }

    private static ReportEventLogJSON parseEventLog(String json) {
        JSONObject jsobj;
        try {
            jsobj = new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
        ReportEventLogJSON eventLogJSON = new ReportEventLogJSON();
        eventLogJSON.parseJson(jsobj);
        return eventLogJSON;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, String json, Object obj) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String json, Object obj) {
        if (QueryApi.isRetCodeOk((ReportEventLogJSON) obj)) {
            db.execSQL((new StringBuilder("DELETE FROM stat_log WHERE id IN (")).append(idList.toString()).append(")").toString());
        }
    }

    @Override
    protected final Object parseResponse(String json, boolean isFailure) {
        // isFailure is not checked, so a failure body is parsed as well, but onFailure ignores the
        // result.
        return parseEventLog(json);
    }
}
