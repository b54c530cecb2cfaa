package com.elbebex.wifilocating.stat;

import android.content.ContentValues;

/**
 * Writes one event to stat_log on the stat_db thread, stamped with the time it is written.
 */
final class RecordEventTask implements Runnable {
    final StatLogUploader uploader;
    /** Put before the event's id; recordEvent gives none. */
    final String prefix;
    final String funId;

    RecordEventTask(StatLogUploader uploader, String prefix, String funId) {
        this.uploader = uploader;
        this.prefix = prefix;
        this.funId = funId;
    }

    @Override
    public final void run() {
        ContentValues values = new ContentValues();
        values.put("funId", prefix + funId);
        values.put("ts", System.currentTimeMillis());
        uploader.dbHelper.getWritableDatabase().insert("stat_log", null, values);
    }
}
