package com.syrilin.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时Toast提示，使用ApplicationContext避免持有Activity
 */
public class ToastUtils {

	public static void showToastResource(Context context, int resId) {
		if (context == null) {
			return;
		}
		Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToastText(Context context, String text) {
		if (context == null || text == null) {
			return;
		}
		Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}
}
