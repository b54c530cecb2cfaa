// Stand-in for io.vov.vitamio.utils.Log of the Vitamio player SDK: printf-style logging to
// android.util.Log under the tag "Vitamio"; only the members the app calls.
package io.vov.vitamio.utils;

public class Log {

	private static final String TAG = "Vitamio";

	public static void v(String msg, Object... args) {
		android.util.Log.v(TAG, format(msg, args));
	}

	public static void d(String msg, Object... args) {
		android.util.Log.d(TAG, format(msg, args));
	}

	public static void i(String msg, Object... args) {
		android.util.Log.i(TAG, format(msg, args));
	}

	public static void e(String msg, Object... args) {
		android.util.Log.e(TAG, format(msg, args));
	}

	private static String format(String msg, Object... args) {
		if (args == null || args.length == 0) {
			return msg;
		}
		try {
			return String.format(msg, args);
		} catch (Exception e) {
			return msg;
		}
	}
}
