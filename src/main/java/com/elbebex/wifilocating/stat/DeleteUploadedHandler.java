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
    final StringBuilder idList;
    final StatLogUploader uploader;

    DeleteUploadedHandler(StatLogUploader statloguploader, SQLiteDatabase sqlitedatabase, StringBuilder stringbuilder) {
        uploader = statloguploader;
        db = sqlitedatabase;
        idList = stringbuilder;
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
    public final void onFailure(int i, Header aheader[], Throwable throwable, String s, Object obj) {
    }

    @Override
    public final void onSuccess(int i, Header aheader[], String s, Object obj) {
        boolean flag = QueryApi.isRetCodeOk((ReportEventLogJSON) obj);
        if (flag) {
            db.execSQL((new StringBuilder("DELETE FROM stat_log WHERE id IN (")).append(idList.toString()).append(")").toString());
        }
    }

    @Override
    protected final Object parseResponse(String s, boolean flag) {
        return parseEventLog(s);
    }
}
