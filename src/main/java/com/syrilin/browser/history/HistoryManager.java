package com.syrilin.browser.history;

import android.app.Activity;

import com.syrilin.provider.HistoryUris;

/**
 * 浏览历史的管理操作。
 */
public class HistoryManager {

	/** 删除所有浏览历史记录（is_history = 1 的行）；activity 为空时不做任何事 */
	public static void clearAllHistory(Activity activity) {
		if (activity == null) {
			return;
		}
		try {
			activity.getContentResolver().delete(HistoryUris.history, "is_history = ?",
					new String[] { "1" });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
