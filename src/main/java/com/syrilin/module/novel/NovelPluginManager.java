package com.syrilin.module.novel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 小说阅读插件：插件是独立安装的阅读App，装了就由它打开书城页面，否则走网页
 */
public class NovelPluginManager {
	static final String PLUGIN_PACKAGE = "com.book2345.readerplugin";

	/** 最近一次检查的结果，null表示还没检查过 */
	private static Boolean pluginInstalled = null;

	/**
	 * 启动时检查插件的安装状态，记下结果
	 */
	public static void checkAndUpdatePlugin(Context context) {
		pluginInstalled = queryInstalled(context);
	}

	public static boolean isPluginInstalled(Context context) {
		if (pluginInstalled == null) {
			checkAndUpdatePlugin(context);
		}
		return pluginInstalled;
	}

	/**
	 * 打开插件；插件已被卸载时启动失败，下次改走网页
	 */
	public static void launchPlugin(Activity activity, Intent intent) {
		if (activity == null) {
			return;
		}
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			pluginInstalled = false;
		}
	}

	private static boolean queryInstalled(Context context) {
		if (context == null) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(PLUGIN_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
