package com.syrilin.common.util;

import android.text.TextUtils;
import android.view.View;

import com.syrilin.DaohangApplication;
import com.daohangforwifibrowser.R;
import com.pelvivia.log.Statistics;

/**
 * 首页点击统计：事件交给Statistics计数
 */
public class TrackingUtils {

	public static void reportEvent(String event) {
		if (TextUtils.isEmpty(event) || DaohangApplication.getAppContext() == null) {
			return;
		}
		Statistics.onEvent(DaohangApplication.getAppContext(), event);
	}

	/** 上报view上保存的统计标记(website_nav_url_status)，没有标记的view不上报 */
	public static void reportViewClick(View view) {
		if (view == null) {
			return;
		}
		Object status = view.getTag(R.id.website_nav_url_status);
		if (status != null) {
			reportEvent(status.toString());
		}
	}
}
