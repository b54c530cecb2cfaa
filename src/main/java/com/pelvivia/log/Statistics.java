package com.pelvivia.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.pelvivia.crash.CrashHandler;
import com.pelvivia.crash.PrefsHelper;
import com.pelvivia.log.upload.SendDataThread;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 应用自己的统计：init(Context)在Application.onCreate中初始化（上传上次的数据、开始新会话），setLogEnabled(boolean)为日志开关，
 * onEvent(Context,String)给事件计数。计数按天存放在tj_events偏好文件中，
 * 键为"yyyy-MM-dd|事件名"，上传成功后清除（见Logger.sendData）。
 */
public final class Statistics {

	static final String TAG = "TJStatistics";

	static boolean logEnabled = false;
	static Context appContext;

	private Statistics() {
	}

	/**
	 * 初始化：保存ApplicationContext，装上CrashHandler，把上次的会话（启动到最后一个事件）连同未发送的事件、
	 * 错误交给SendDataThread上传，再开始本次会话并累计启动次数
	 */
	public static void init(Context context) {
		if (context == null) {
			return;
		}
		appContext = context.getApplicationContext();
		CrashHandler.getInstance().init(appContext);
		SharedPreferences prefs = prefs(appContext);
		long start = prefs.getLong("tj_start", 0);
		long end = prefs.getLong("tj_end", start);
		new SendDataThread(appContext, prefs.getString("tj_session", null), start, end, end - start, 0,
				getConfigValue(appContext, "app_key"), true).start();
		long now = System.currentTimeMillis();
		prefs.edit().putString("tj_session", UUID.randomUUID().toString()).putLong("tj_start", now)
				.putLong("tj_end", now).putInt("tj_launch_count", prefs.getInt("tj_launch_count", 0) + 1).commit();
	}

	/** 日志开关 */
	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	/** 事件计数 */
	public static void onEvent(Context context, String event) {
		if (TextUtils.isEmpty(event)) {
			return;
		}
		Context c = context != null ? context.getApplicationContext() : appContext;
		if (c == null) {
			return;
		}
		String key = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) + "|" + event;
		synchronized (Statistics.class) {
			SharedPreferences prefs = PrefsHelper.getPreferences(c, Logger.EVENTS_PREFS);
			prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).commit();
		}
		// 会话的结束时间取最后一个事件的时间
		prefs(c).edit().putLong("tj_end", System.currentTimeMillis()).commit();
		if (logEnabled) {
			Log.d(TAG, "event " + key);
		}
	}

	/** 清单meta-data中的统计配置（如app_key、project_name），没有时返回"" */
	public static String getConfigValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(key) != null) {
				return String.valueOf(info.metaData.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** 数据发送间隔（小时），由meta-data send_interval配置，缺省或无效时为1 */
	public static int getSendIntervalHours(Context context) {
		try {
			int hours = Integer.parseInt(getConfigValue(context, "send_interval"));
			if (hours > 0) {
				return hours;
			}
		} catch (NumberFormatException e) {
		}
		return 1;
	}

	private static SharedPreferences prefs(Context context) {
		return PrefsHelper.getPreferences(context);
	}
}
