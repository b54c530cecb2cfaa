package com.syrilin.common.util;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.syrilin.browser.BrowserActivity;

/**
 * 浏览状态开关：privateMode(无痕浏览)与enabled为true时不记录历史
 */
public class DebugFlags {

	public static boolean privateMode = false;

	public static boolean enabled = false;

	/** 无图模式的设置项，与BrowserSettingsManager共用 */
	public static final String PREF_NO_IMAGE = "no_image_mode";

	/** 无痕浏览的设置项，BrowserSettingsManager读入privateMode */
	public static final String PREF_PRIVATE_MODE = "private_mode";

	public static boolean isHistoryDisabled(Context context) {
		return privateMode || enabled;
	}

	public static boolean isNoImageMode(Context context) {
		if (context == null) {
			return false;
		}
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_NO_IMAGE, false);
	}

	public static void openUrl(Context context, String url) {
		UrlOpener.open(context, url);
	}

	/** 以文字分享当前网页的标题和地址 */
	public static void share(BrowserActivity activity, String title, String url) {
		if (activity == null || TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		String text = TextUtils.isEmpty(title) ? url : title + " " + url;
		intent.putExtra(Intent.EXTRA_SUBJECT, title == null ? "" : title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		try {
			activity.startActivity(Intent.createChooser(intent, "分享"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
