/*
 * Holds a process-wide singleton that sends rows of the stat_log table through
 * QueryApi.reportEventsLog. recordEvent and scheduleUpload post tasks to the stat_db handler from
 * ThreadPool. scheduleUpload lets at most one upload through per 30 minutes, and UploadTask calls
 * uploadStatLogs only when Wi-Fi is connected. uploadStatLogs first deletes rows older than 7
 * days. It then flags and reads the remaining rows and groups them into batches of up to 100. Each
 * batch gets its own DeleteUploadedHandler, which removes that batch's rows once the server
 * accepts them.
 */
package com.elbebex.wifilocating.stat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elbebex.wifilocating.config.SdkConfig;
import com.elbebex.wifilocating.sdk.api.QueryApi;
import com.elbebex.wifilocating.sdk.util.ConnectAnalyzer;
import com.elbebex.wifilocating.sdk.util.ThreadPool;
import com.elbebex.wifilocating.sdk.util.ThreadType;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatLogUploader {
    private static StatLogUploader instance = null;
    /**
     * Static, so the 30-minute throttle is shared by the whole process; the initial 0 lets the
     * first scheduleUpload call through.
     */
    public static long lastUploadTime = 0;
    Context context;
    StatLogDbHelper dbHelper;
    private boolean uploading = false;

    /**
     * The constructor stores itself in instance, which is why getInstance can discard the result
     * of new.
     */
    private StatLogUploader(Context ctx) {
        this.dbHelper = StatLogDbHelper.getInstance(ctx);
        this.context = ctx;
        instance = this;
    }

    /**
     * Only the first caller's Context is kept; later calls get the same instance whatever context
     * they pass.
     */
    public static final StatLogUploader getInstance(Context ctx) {
        if (instance == null) {
            new StatLogUploader(ctx);
        }
        return instance;
    }

    public final void uploadStatLogs() {
        // A call made while an upload is in progress returns at once; because reportEventsLog
        // posts synchronously, the flag stays set until every batch has been sent.
        if (uploading)
            return;
        uploading = true;
        // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, so rows whose ts is more than a week old are
        // deleted before anything is read.
        long expireTs = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM stat_log WHERE ts < " + expireTs);
        // Every remaining row is flagged, so the select below also picks up rows from batches the
        // server rejected earlier.
        db.execSQL("UPDATE stat_log SET flag=1");
        Cursor cursor = db.rawQuery("SELECT * FROM stat_log WHERE flag=1", null);
        if (cursor.getCount() == 0) {
            cursor.close();
            // When the table is empty, removing its sqlite_sequence entry makes AUTOINCREMENT ids
            // start over.
            db.execSQL("DELETE FROM sqlite_sequence WHERE name = 'stat_log'");
            uploading = false;
            return;
        }
        List batches = new ArrayList();
        List idLists = new ArrayList();

        // records are grouped into batches of at most 100
        int count = 0;
        JSONArray array = new JSONArray();
        StringBuilder idList = new StringBuilder();
        while (cursor.moveToNext()) {
            JSONObject json = new JSONObject();
            try {
                if (idList.length() > 0)
                    idList.append(",");
                int idx0 = cursor.getColumnIndex("id");
                idList.append(cursor.getString(idx0));
                int idx1 = cursor.getColumnIndex("funId");
                String funId = cursor.getString(idx1);
                json.put("funId", funId);
                int idx2 = cursor.getColumnIndex("ts");
                long ts = cursor.getLong(idx2);
                json.put("ts", String.valueOf(ts));
                count++;
                array.put(json);
                // A batch closes at 100 rows: 250 rows give batches of 100, 100 and 50, and the
                // last one is added after the loop.
                if (count >= 100) {
                    batches.add(array.toString());
                    idLists.add(idList);
                    array = new JSONArray();
                    idList = new StringBuilder();
                    count = 0;
                }
            } catch (JSONException e) {
            }
        }
        cursor.close();
        if (count > 0) {
            batches.add(array.toString());
            idLists.add(idList);
        }

        int sz = batches.size();
        for (int i = 0; i < sz; i++) {
            // batches and idLists were filled in step, so index i pairs each JSON batch with the
            // ids its handler deletes.
            StringBuilder idListInner = (StringBuilder) idLists.get(i);
            AsyncHttpResponseHandler handler = new DeleteUploadedHandler(this, db, idListInner);
            String log = (String) batches.get(i);
            QueryApi.reportEventsLog(context, log, ConnectAnalyzer.getInstance(context), SdkConfig.getInstance(context), handler);
        }

        uploading = false;
    }

    public final void recordEvent(final String log) {
        ThreadPool.getHandler(ThreadType.stat_db).post(new RecordEventTask(this, "", log));
    }

    public final void scheduleUpload() {
        long now = System.currentTimeMillis();
        // 30 * 60 * 1000 is 1,800,000 ms; lastUploadTime is set when the task is posted, not when
        // it uploads, so a run skipped because Wi-Fi is down still waits another 30 minutes.
        if (now - lastUploadTime >= 30 * 60 * 1000) {
            lastUploadTime = now;
            ThreadPool.getHandler(ThreadType.stat_db).post(new UploadTask(this));
        }
    }
}
