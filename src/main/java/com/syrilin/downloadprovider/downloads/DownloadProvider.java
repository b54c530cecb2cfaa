package com.syrilin.downloadprovider.downloads;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载列表（content://com.syrilin.downloadprovider/my_downloads，my_downloads/# 为单个下载）。
 * status 取 190 等待、192 下载中、193 暂停、2xx 成功、4xx/5xx 失败；deleted=1 的行由下载服务清除。
 * 新加入、恢复或重新开始（status 改为 190）以及标记删除时启动 DownloadWorkerService。
 * 删除的每一行发出 ACTION_DELETE（extra uri 为下载地址），游戏页据此把该游戏恢复为未下载。
 */
public class DownloadProvider extends ContentProvider {

	static final String ACTION_ADD = "2345daohang.action.Download.ADD";
	static final String ACTION_DELETE = "2345daohang.action.Download.DELETE";

	private static final int MY_DOWNLOADS = 1;
	private static final int MY_DOWNLOADS_ID = 2;

	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		matcher.addURI("com.syrilin.downloadprovider", "my_downloads", MY_DOWNLOADS);
		matcher.addURI("com.syrilin.downloadprovider", "my_downloads/#", MY_DOWNLOADS_ID);
	}

	private SQLiteOpenHelper helper;

	static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, "downloads.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT,"
					+ " title TEXT, description TEXT, mimetype TEXT, notificationpackage TEXT,"
					+ " total_bytes INTEGER DEFAULT -1, current_bytes INTEGER DEFAULT 0,"
					+ " status INTEGER DEFAULT 190, control INTEGER DEFAULT 0,"
					+ " no_integrity INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0, lastmod INTEGER,"
					+ " destination INTEGER DEFAULT 0, hint TEXT, _data TEXT,"
					+ " visibility INTEGER DEFAULT 0)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		helper = new DatabaseHelper(getContext());
		return true;
	}

	/** my_downloads/# 的行号作为参数加到条件前 */
	private static String[] whereArgs(Uri uri, String[] selectionArgs) {
		if (matcher.match(uri) != MY_DOWNLOADS_ID) {
			return selectionArgs;
		}
		int count = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[count + 1];
		args[0] = uri.getLastPathSegment();
		if (count > 0) {
			System.arraycopy(selectionArgs, 0, args, 1, count);
		}
		return args;
	}

	private static String where(Uri uri, String selection) {
		switch (matcher.match(uri)) {
		case MY_DOWNLOADS:
			return selection;
		case MY_DOWNLOADS_ID:
			return "_id = ?" + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor cursor = helper.getReadableDatabase().query("downloads", projection,
				where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (matcher.match(uri) != MY_DOWNLOADS) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		ContentValues row = new ContentValues(values);
		row.put("lastmod", System.currentTimeMillis());
		long id = helper.getWritableDatabase().insert("downloads", null, row);
		if (id < 0) {
			return null;
		}
		Context context = getContext();
		context.getContentResolver().notifyChange(uri, null);
		Intent added = new Intent(ACTION_ADD);
		added.putExtra("uri", row.getAsString("uri"));
		added.putExtra("status", 190);
		context.sendBroadcast(added);
		startService();
		return ContentUris.withAppendedId(DownloadsContract.CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().update("downloads", values, where(uri, selection),
				whereArgs(uri, selectionArgs));
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
			Integer status = values.getAsInteger("status");
			Integer deleted = values.getAsInteger("deleted");
			if ((status != null && status == 190) || (deleted != null && deleted == 1)) {
				startService();
			}
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		List<String> uris = new ArrayList<String>();
		Cursor rows = db.query("downloads", new String[] { "uri" }, where(uri, selection),
				whereArgs(uri, selectionArgs), null, null, null);
		while (rows.moveToNext()) {
			uris.add(rows.getString(0));
		}
		rows.close();
		int count = db.delete("downloads", where(uri, selection), whereArgs(uri, selectionArgs));
		if (count > 0) {
			Context context = getContext();
			context.getContentResolver().notifyChange(uri, null);
			for (String deletedUri : uris) {
				Intent deleted = new Intent(ACTION_DELETE);
				deleted.putExtra("uri", deletedUri);
				context.sendBroadcast(deleted);
			}
		}
		return count;
	}

	private void startService() {
		getContext().startService(new Intent(getContext(), DownloadWorkerService.class));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
