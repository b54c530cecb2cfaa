/*
 * Background thread that first stores one session record through Logger, then asks Logger to send
 * the app key's pending data. That data is cleared only when the send reports success. All inputs
 * are fixed at construction, so each thread performs one save-and-send pass.
 */
package com.pelvivia.log.upload;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.pelvivia.log.Logger;

public final class SendDataThread extends Thread {
    private Context context;

    private String appKey;
    private long endTime;
    private int startSended;
    private long startTime;
    private long totalTime;

    private boolean needRetry = false;

    private String session;

    public SendDataThread(Context context, String session, long startTime, long endTime, long totalTime,
                          int startSended, String appKey, boolean needRetry) {
        super();
        this.session = session;
        this.startTime = startTime;
        this.endTime = endTime;
        this.totalTime = totalTime;
        this.startSended = startSended;
        this.context = context;
        this.appKey = appKey;
        this.needRetry = needRetry;
    }

    @Override
    public final void run() {
        // 有会话信息则先保存到数据库
        if (!TextUtils.isEmpty(session) && !(startTime <= 0)) {
            // The record is saved only for a non-empty session with startTime above zero. With
            // startTime 0 the insert is skipped, but the send below still runs.
            ContentValues values = new ContentValues();
            values.put("tj_session", session);
            values.put("tj_start", startTime);
            values.put("tj_end", endTime);
            values.put("tj_total_time", totalTime);
            values.put("tj_start_sended", startSended);
            Logger.info("TJStatistics", "保存到数据中id：" + Logger.insertRecord(context, values));
        }
        Logger.debug("tj", "send data thread 发送数据");
        // needRetry is passed through unchanged, and on a false result nothing is cleared.
        if (Logger.sendData(context, appKey, needRetry)) {
            Logger.clearData(context, appKey);
        }
    }
}
