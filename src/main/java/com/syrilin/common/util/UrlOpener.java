package com.syrilin.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syrilin.browser.BrowserActivity;

/**
 * 在应用自带的浏览器页面(BrowserActivity)中打开网址，网址作为Intent的data
 */
public class UrlOpener {

	public static void openUrl(Activity activity, String url) {
		open(activity, url);
	}

	public static void openUrl(Context context, String url) {
		open(context, url);
	}

	public static void open(Context context, String url) {
		if (context == null || TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(context, BrowserActivity.class);
		intent.setData(Uri.parse(url));
		// 非Activity的Context启动Activity需要NEW_TASK
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
