package com.syrilin.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 浏览器数据（content://com.syrilin_phone）：history 浏览历史，bookmarks 书签（bookmarks/folder/#
 * 为某文件夹下的书签），searches 搜索记录。行号 URI（如 history/#）只作用于这一行。
 */
public class BrowserProvider extends ContentProvider {

	private static final int HISTORY = 1;
	private static final int HISTORY_ID = 2;
	private static final int BOOKMARKS = 3;
	private static final int BOOKMARKS_ID = 4;
	private static final int BOOKMARKS_FOLDER_ID = 5;
	private static final int SEARCHES = 6;
	private static final int SEARCHES_ID = 7;

	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		String authority = ProviderContract.contentUri.getAuthority();
		matcher.addURI(authority, "history", HISTORY);
		matcher.addURI(authority, "history/#", HISTORY_ID);
		matcher.addURI(authority, "bookmarks", BOOKMARKS);
		matcher.addURI(authority, "bookmarks/folder/#", BOOKMARKS_FOLDER_ID);
		matcher.addURI(authority, "bookmarks/#", BOOKMARKS_ID);
		matcher.addURI(authority, "searches", SEARCHES);
		matcher.addURI(authority, "searches/#", SEARCHES_ID);
	}

	private DatabaseHelper helper;

	static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, "browser.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
					+ " url TEXT, date INTEGER, visits INTEGER DEFAULT 0, favicon BLOB,"
					+ " is_history INTEGER DEFAULT 0, is_bookmark INTEGER DEFAULT 0,"
					+ " is_most_visist INTEGER DEFAULT 0)");
			db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
					+ " url TEXT, folder INTEGER DEFAULT -2, created INTEGER)");
			db.execSQL("CREATE TABLE searches (_id INTEGER PRIMARY KEY AUTOINCREMENT, search TEXT,"
					+ " date INTEGER)");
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

	/** 表名，以及行号或文件夹 URI 带来的附加条件（值作参数） */
	private static final class Target {
		String table;
		String selection;
		String[] selectionArgs;
	}

	private static Target target(Uri uri, String selection, String[] selectionArgs) {
		Target t = new Target();
		String column = null;
		switch (matcher.match(uri)) {
		case HISTORY_ID:
			column = "_id";
		case HISTORY:
			t.table = "history";
			break;
		case BOOKMARKS_ID:
			column = "_id";
		case BOOKMARKS:
			t.table = "bookmarks";
			break;
		case BOOKMARKS_FOLDER_ID:
			column = "folder";
			t.table = "bookmarks";
			break;
		case SEARCHES_ID:
			column = "_id";
		case SEARCHES:
			t.table = "searches";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		t.selection = selection;
		t.selectionArgs = selectionArgs;
		if (column != null) {
			t.selection = column + " = ?" + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
			int count = selectionArgs == null ? 0 : selectionArgs.length;
			t.selectionArgs = new String[count + 1];
			t.selectionArgs[0] = uri.getLastPathSegment();
			if (count > 0) {
				System.arraycopy(selectionArgs, 0, t.selectionArgs, 1, count);
			}
		}
		return t;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Target t = target(uri, selection, selectionArgs);
		Cursor cursor = helper.getReadableDatabase().query(t.table, projection, t.selection,
				t.selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Target t = target(uri, null, null);
		long id = helper.getWritableDatabase().insert(t.table, null, values);
		if (id < 0) {
			return null;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Target t = target(uri, selection, selectionArgs);
		int count = helper.getWritableDatabase().update(t.table, values, t.selection, t.selectionArgs);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Target t = target(uri, selection, selectionArgs);
		int count = helper.getWritableDatabase().delete(t.table, t.selection, t.selectionArgs);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
