package com.syrilin.module.video.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syrilin.module.video.model.VideoJSMoudle;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 视频JS模块的本地存储（表moudle：name、siteScope、version、js）
 */
public class VideoDao {

	private static final String TABLE = "moudle";

	private final DBHelper helper;

	public VideoDao(Context context) {
		helper = new DBHelper(context.getApplicationContext());
	}

	/** 按模块名取脚本内容，没有时为null */
	public String getMoudleJs(String name) {
		VideoJSMoudle moudle = getMoudle(name);
		return moudle != null ? moudle.js : null;
	}

	/** 按模块名取版本，没有时为null */
	public String getMoudleVersion(String name) {
		VideoJSMoudle moudle = getMoudle(name);
		return moudle != null ? moudle.version : null;
	}

	public VideoJSMoudle getMoudle(String name) {
		if (name == null) {
			return null;
		}
		VideoJSMoudle moudle = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(TABLE, new String[] { "name", "siteScope", "version", "js" },
				"name=?", new String[] { name }, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				moudle = new VideoJSMoudle();
				moudle.name = cursor.getString(0);
				String siteScope = cursor.getString(1);
				moudle.siteScope = new ArrayList<String>();
				if (siteScope != null) {
					Collections.addAll(moudle.siteScope, siteScope.split(","));
				}
				moudle.version = cursor.getString(2);
				moudle.js = cursor.getString(3);
			}
		} finally {
			cursor.close();
			db.close();
		}
		return moudle;
	}

	public void insertMoudle(ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.insert(TABLE, null, values);
		db.close();
	}

	public void updateMoudle(ContentValues values, String name) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.update(TABLE, values, "name=?", new String[] { name });
		db.close();
	}

	private static class DBHelper extends SQLiteOpenHelper {

		DBHelper(Context context) {
			super(context, "video.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " name TEXT UNIQUE, siteScope TEXT, version TEXT, js TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
