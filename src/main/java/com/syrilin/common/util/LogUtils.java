package com.syrilin.common.util;

import android.util.Log;

/**
 * 日志工具：debug输出调试信息，log输出一般信息；DEBUG为false时都不输出
 */
public class LogUtils {

	public static boolean DEBUG = true;

	public static void debug(String tag, String msg) {
		if (DEBUG && msg != null) {
			Log.d(tag, msg);
		}
	}

	public static void log(String tag, String msg) {
		if (DEBUG && msg != null) {
			Log.i(tag, msg);
		}
	}
}
