package com.syrilin.browser.urlenter.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 地址栏输入记录（表 UrlEnter_InputRecord）。同一网址只保留一行，再次输入时更新标题、输入文字和时间。
 */
public class UrlEnterDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "urlenter.db";
    private static final String TABLE = "UrlEnter_InputRecord";
    private static UrlEnterDatabase instance;

    private UrlEnterDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized UrlEnterDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new UrlEnterDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " Title TEXT, Url TEXT, Type TEXT, Input TEXT, Date INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor rawQuery(String sql, String[] args) {
        return getReadableDatabase().rawQuery(sql, args);
    }

    /** 最新的在前；列 title、url、type 供列表使用 */
    public Cursor getHistoryCursor() {
        return getReadableDatabase().rawQuery("select _id, Title as title, Url as url, Type as type, Input as input from "
                + TABLE + " order by Date desc", null);
    }

    public int getCount() {
        Cursor c = getReadableDatabase().rawQuery("select count(*) from " + TABLE, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /** 只保留最新的 count 行 */
    public void trimTo(int count) {
        getWritableDatabase().execSQL("delete from " + TABLE + " where _id not in (select _id from "
                + TABLE + " order by Date desc limit ?)", new Object[]{count});
    }

    /** 按网址插入或更新 */
    public synchronized void insert(UrlHistoryEntry entry) {
        if (entry == null || entry.url == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Title", entry.title);
        values.put("Url", entry.url);
        values.put("Type", entry.type);
        if (entry.inputText != null) {
            values.put("Input", entry.inputText);
        }
        values.put("Date", System.currentTimeMillis());
        if (db.update(TABLE, values, "Url = ?", new String[]{entry.url}) == 0) {
            db.insert(TABLE, null, values);
        }
    }

    public void clearAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    public void deleteEntry(String url) {
        if (url != null) {
            getWritableDatabase().delete(TABLE, "Url = ?", new String[]{url});
        }
    }
}
