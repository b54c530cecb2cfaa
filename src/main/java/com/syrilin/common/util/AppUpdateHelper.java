package com.syrilin.common.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.syrilin.browser.BrowserActivity;
import com.syrilin.common.http.HttpCallback;
import com.syrilin.common.http.HttpClient2;
import com.syrilin.common.http.HttpParams;
import com.syrilin.module.freewifi.FreeWifiState;
import com.syrilin.module.freewifi.NaviWifiSdkManager;
import com.syrilin.module.freewifi.WaringMsgActivity;
import com.syrilin.module.setting.BrowserSettingsManager;
import com.daohangforwifibrowser.R;

import org.json.JSONObject;

/**
 * 启动后的后台任务：检查新版本（有新版本时发通知，点击在浏览器中打开下载地址），
 * 以及免费Wi-Fi查询（WaringMsgActivity显示查询状态，结果以广播通知它）。
 */
public class AppUpdateHelper {

	static final String UPDATE_URL = "http://api.example/browser/api/androidUpdate.php";
	static final int NOTIFY_ID_UPDATE = 0x2001;

	private static AppUpdateHelper instance;

	final Context context;
	volatile boolean cancelled;

	private AppUpdateHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized AppUpdateHelper getInstance(Context context) {
		if (instance == null) {
			instance = new AppUpdateHelper(context);
		}
		return instance;
	}

	/**
	 * 请求更新信息，回应形如 {"status":"SUCCESS","version_code":12,"version_name":"1.2","url":"http://..","desc":".."}
	 */
	public void checkUpdate() {
		cancelled = false;
		if (!ApplicationUtils.isNetworkAvailable(false)) {
			return;
		}
		String channel = "";
		try {
			channel = ApplicationUtils.getMetaData("UMENG_CHANNEL");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpParams params = new HttpParams();
		params.put("appname", "androiddaohang");
		params.put("channel", channel);
		params.put("version_code", String.valueOf(ApplicationUtils.getVersionCode(context)));
		HttpClient2.getInstance().request(UPDATE_URL, params, new HttpCallback() {
			@Override
			public void onResponse(String content) {
				super.onResponse(content);
				if (!cancelled) {
					handleUpdateResult(content);
				}
			}
		});
	}

	/** 结束时调用：之后到达的检查结果不再处理 */
	public void cancel() {
		cancelled = true;
	}

	void handleUpdateResult(String content) {
		LogUtils.log("AppUpdateHelper", "update result:" + content);
		if (TextUtils.isEmpty(content)) {
			return;
		}
		try {
			JSONObject json = new JSONObject(content);
			if (!"SUCCESS".equals(json.optString("status"))) {
				return;
			}
			int versionCode = json.optInt("version_code", 0);
			String url = json.optString("url", null);
			if (versionCode > ApplicationUtils.getVersionCode(context) && !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url)) {
				notifyUpdate(json.optString("version_name", ""), json.optString("desc", ""), url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void notifyUpdate(String versionName, String desc, String url) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm == null) {
			return;
		}
		Intent intent = new Intent(context, BrowserActivity.class);
		intent.setData(Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
		String title = context.getString(R.string.update_found, versionName);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel("update",
					context.getString(R.string.update_channel), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "update");
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentTitle(title)
				.setContentText(desc).setContentIntent(pi).setAutoCancel(true);
		nm.notify(NOTIFY_ID_UPDATE, builder.getNotification());
	}

	/**
	 * 菜单“免费Wi-Fi”：已连Wi-Fi、Wi-Fi未开或开始查询，三种状态交给WaringMsgActivity显示；
	 * 查询由它在注册接收结果之后开始，立即到来的结果也能收到
	 */
	public void queryWifi(Context context, int queryType) {
		int state;
		if (ApplicationUtils.isWifiConnected(this.context)) {
			state = FreeWifiState.WIFI_CONNECTED.ordinal();
		} else if (!isWifiEnabled()) {
			state = FreeWifiState.CONNECT_NOT_OPEN.ordinal();
		} else {
			state = FreeWifiState.QUERY_WIFI.ordinal();
		}
		Intent intent = new Intent(context, WaringMsgActivity.class);
		intent.putExtra(WaringMsgActivity.EXTRA_TYPE_RESULT_TYPE, state);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(WaringMsgActivity.EXTRA_QUERY_TYPE, queryType);
		context.startActivity(intent);
	}

	/**
	 * 启动时的自动查询（queryType 1）：设置中免费Wi-Fi开着，且今天还没有自动查询成功过
	 */
	public void autoQueryWifi() {
		if (BrowserSettingsManager.getInstance().isFreeWifiEnabled()
				&& !NaviWifiSdkManager.getInstance(context).getCurrentDate()
						.equals(ApplicationUtils.getAutoQuerySuccessDate(context, null))) {
			startQuery(1);
		}
	}

	/**
	 * 交给免费Wi-Fi SDK查询（NaviWifiSdkManager），结果以ACTION_FREE_WIFI_QUERY_RESULT广播给WaringMsgActivity。
	 * queryType为1时是自动查询，成功时只记录日期。
	 */
	public void startQuery(int queryType) {
		NaviWifiSdkManager.getInstance(context).startQuery(queryType);
	}

	private boolean isWifiEnabled() {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wm != null && wm.isWifiEnabled();
	}
}
