package com.syrilin.common.util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

import com.daohangforwifibrowser.R;

/**
 * 状态栏配置：系统支持时把状态栏设为应用标题栏的颜色
 */
public class StatusBarUtils {

	public static void applyRomStatusBar(Activity activity) {
		if (activity == null || Build.VERSION.SDK_INT < 21) {
			return;
		}
		Window window = activity.getWindow();
		window.setStatusBarColor(activity.getResources().getColor(R.color.status_bar_bg));
	}
}
