package com.syrilin.common.util;

import android.content.Context;

import com.syrilin.DaoHangActivity;
import com.syrilin.LocalBaiduSearchActivity;
import com.daohangforwifibrowser.R;

/**
 * 启动后延时检查桌面快捷方式：缺少导航图标时直接补建；缺少百度搜索图标时询问后创建
 */
class ShortcutCheckTask implements Runnable {

	private final boolean daohangShortcut;
	private final Context context;
	private final boolean bdShortcut;

	ShortcutCheckTask(boolean daohangShortcut, Context context, boolean bdShortcut) {
		this.daohangShortcut = daohangShortcut;
		this.context = context;
		this.bdShortcut = bdShortcut;
	}

	@Override
	public void run() {
		if (!daohangShortcut) {
			ApplicationUtils.addShortcut(context, context.getString(R.string.app_name),
					DaoHangActivity.class, R.drawable.ic_launcher);
		}
		if (!bdShortcut) {
			ApplicationUtils.showConfirmDialog(context, context.getString(R.string.app_shortcut_baidu),
					LocalBaiduSearchActivity.class, R.drawable.shortcut_baidu, R.string.shortcut_baidu_msg);
		}
	}
}
