package com.syrilin.syncbookmark;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.syrilin.provider.BookmarkUris;

/**
 * Bookmarks of the browser menu, kept by the app's provider (content://com.syrilin_phone/bookmarks)
 * in the top folder (folder -2, whose titles the history also takes).
 */
public class BookmarkManager {

	/** folder of bookmarks that are not inside a user folder */
	public static final int ROOT_FOLDER = -2;

	public static boolean isBookmarked(Activity activity, String url) {
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(BookmarkUris.bookmarks,
					new String[] { "_id" }, "url = ? and folder = ? ",
					new String[] { url, String.valueOf(ROOT_FOLDER) }, null);
			return cursor != null && cursor.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** adds the page, or renames it if it is already a bookmark */
	public static void addBookmark(Activity activity, String url, String title) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		ContentResolver resolver = activity.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("title", TextUtils.isEmpty(title) ? url : title);
		try {
			if (isBookmarked(activity, url)) {
				resolver.update(BookmarkUris.bookmarks, values, "url = ? and folder = ? ",
						new String[] { url, String.valueOf(ROOT_FOLDER) });
			} else {
				values.put("url", url);
				values.put("folder", ROOT_FOLDER);
				values.put("created", System.currentTimeMillis());
				resolver.insert(BookmarkUris.bookmarks, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void removeBookmark(Activity activity, String url) {
		try {
			activity.getContentResolver().delete(BookmarkUris.bookmarks, "url = ? and folder = ? ",
					new String[] { url, String.valueOf(ROOT_FOLDER) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
