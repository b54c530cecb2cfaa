package com.elbebex.wifilocating.stat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's statistics log (stat_log.db): one row per event, funId and ts (ms), flag 1 while a
 * row is being uploaded. AUTOINCREMENT keeps the ids of sqlite_sequence, which the uploader resets.
 */
final class StatLogDbHelper extends SQLiteOpenHelper {
    private static StatLogDbHelper instance;

    private StatLogDbHelper(Context context) {
        super(context, "stat_log.db", null, 1);
    }

    static synchronized StatLogDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new StatLogDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE stat_log (id INTEGER PRIMARY KEY AUTOINCREMENT, funId TEXT, ts INTEGER, flag INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
