package com.pelvivia.log;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.pelvivia.crash.Constants;
import com.pelvivia.crash.PrefsHelper;
import com.pelvivia.net.HttpHelper;
import com.torvelia.usbhelper.CryptoUtil;
import com.torvelia.usbhelper.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 统计模块的日志、本地存储与上传。
 * 会话存在数据库tj_statistics.db的tj_session表里，事件计数在偏好tj_events（Statistics写入），
 * 崩溃在偏好tj2345_error（CrashHandler写入）；sendData把三者连同header打包，
 * 用appKey加密后POST到统计服务器，服务器答{"status":true}算成功，之后clearData清掉已发的数据。
 */
public final class Logger {

	static final String EVENTS_PREFS = "tj_events";
	static final String ERROR_PREFS = "tj2345_error";
	private static final String TABLE = "tj_session";

	private static DbHelper dbHelper;
	private static Context dbContext;

	private Logger() {
	}

	public static void log(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void debug(String tag, String msg) {
		if (Statistics.logEnabled) {
			Log.d(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (Statistics.logEnabled) {
			Log.i(tag, msg);
		}
	}

	/** 同一内容得到同一个键 */
	public static String toKey(String msg) {
		return CryptoUtil.md5(msg);
	}

	public static String encrypt(String key, String data) {
		return CryptoUtil.xorEncode(key, data);
	}

	public static String formatTime(long time, String pattern) {
		return formatDate(new Date(time), pattern);
	}

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** 保存一条会话记录，返回行号 */
	public static long insertRecord(Context context, ContentValues values) {
		return db(context).insert(TABLE, null, values);
	}

	/** 设备与应用信息，每次上传都带上 */
	public static JSONObject buildHeader(Context context) {
		JSONObject header = new JSONObject();
		try {
			header.put("app_key", Statistics.getConfigValue(context, "app_key"));
			header.put("project", Statistics.getConfigValue(context, "project_name"));
			header.put("package", context.getPackageName());
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				header.put("version_name", info.versionName);
				header.put("version_code", info.versionCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			header.put("os", "android");
			header.put("os_version", Build.VERSION.RELEASE);
			header.put("model", Build.MODEL);
			header.put("imei", DeviceInfo.getImei(context));
			header.put("mac", DeviceInfo.getMacAddress(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return header;
	}

	/**
	 * 发送本地保存的会话、事件与错误，没有数据时不发送。返回服务器是否确认收到；needRetry时失败再试一次。
	 */
	public static boolean sendData(Context context, String appKey, boolean needRetry) {
		JSONObject data = new JSONObject();
		int count = 0;
		try {
			JSONArray sessions = new JSONArray();
			Cursor c = db(context).query(TABLE, null, null, null, null, null, "_id");
			try {
				while (c.moveToNext()) {
					JSONObject s = new JSONObject();
					s.put("session", c.getString(c.getColumnIndex("tj_session")));
					s.put("start", formatTime(c.getLong(c.getColumnIndex("tj_start")), "yyyy-MM-dd HH:mm:ss"));
					s.put("end", formatTime(c.getLong(c.getColumnIndex("tj_end")), "yyyy-MM-dd HH:mm:ss"));
					s.put("total_time", c.getLong(c.getColumnIndex("tj_total_time")));
					s.put("start_sended", c.getInt(c.getColumnIndex("tj_start_sended")));
					sessions.put(s);
				}
			} finally {
				c.close();
			}
			JSONArray events = new JSONArray();
			for (Map.Entry<String, ?> e : PrefsHelper.getPreferences(context, EVENTS_PREFS).getAll().entrySet()) {
				// 键为"yyyy-MM-dd|事件名"
				String key = e.getKey();
				int bar = key.indexOf('|');
				JSONObject ev = new JSONObject();
				ev.put("date", key.substring(0, bar));
				ev.put("event", key.substring(bar + 1));
				ev.put("count", e.getValue());
				events.put(ev);
			}
			JSONArray errors = new JSONArray();
			for (Object msg : PrefsHelper.getPreferences(context, ERROR_PREFS).getAll().values()) {
				errors.put(msg);
			}
			count = sessions.length() + events.length() + errors.length();
			data.put("header", buildHeader(context));
			data.put("session", sessions);
			data.put("event", events);
			data.put("error", errors);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (count == 0) {
			debug("TJStatistics", "没有需要发送的数据");
			return false;
		}
		String datas = data.toString() + Statistics.getConfigValue(context, "project_name");
		boolean sent = post(context, appKey, datas);
		if (!sent && needRetry) {
			sent = post(context, appKey, datas);
		}
		return sent;
	}

	private static boolean post(Context context, String appKey, String datas) {
		String result = HttpHelper.getInstance().post(Constants.SEND_URL, Constants.SEND_PARAM,
				encrypt(appKey, datas), context);
		debug("TJStatistics", "发送数据 返回结果:" + result);
		try {
			return new JSONObject(result).getBoolean("status");
		} catch (Exception e) {
			return false;
		}
	}

	/** 清除已发送的会话、事件与错误 */
	public static void clearData(Context context, String appKey) {
		db(context).delete(TABLE, null, null);
		PrefsHelper.getPreferences(context, EVENTS_PREFS).edit().clear().commit();
		PrefsHelper.getPreferences(context, ERROR_PREFS).edit().clear().commit();
		debug("TJStatistics", "已清除本地数据 " + appKey);
	}

	private static synchronized SQLiteDatabase db(Context context) {
		Context app = context.getApplicationContext();
		if (dbHelper == null || dbContext != app) {
			dbHelper = new DbHelper(app);
			dbContext = app;
		}
		return dbHelper.getWritableDatabase();
	}

	private static final class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context) {
			super(context, "tj_statistics.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, tj_session TEXT,"
					+ " tj_start INTEGER, tj_end INTEGER, tj_total_time INTEGER, tj_start_sended INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
