package com.syrilin.module.novel;

import android.content.Context;

/**
 * 缓存书城接口返回的原始json，下次打开先显示缓存
 */
public class NovelDataCache {
	private static final String PREFS_NAME = "novel";
	private static final String KEY_DATA = "novel_data";

	public static String getNovelData(Context context) {
		if (context == null) {
			return null;
		}
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getString(KEY_DATA, null);
	}

	public static void saveNovelData(Context context, String json) {
		if (context == null) {
			return;
		}
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(KEY_DATA, json).commit();
	}
}
