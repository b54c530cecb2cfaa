package com.pelvivia.crash;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统计模块的偏好文件：tj_statistics存放会话、崩溃时间和到达统计的状态，其他文件按名字取（如tj2345_error）。
 */
public final class PrefsHelper {

	public static final String PREFS_NAME = "tj_statistics";

	private PrefsHelper() {
	}

	public static SharedPreferences getPreferences(Context context) {
		return getPreferences(context, PREFS_NAME);
	}

	public static SharedPreferences getPreferences(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getPrefs(Context context) {
		return getPreferences(context, PREFS_NAME);
	}
}
