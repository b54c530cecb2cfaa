package com.syrilin.common.util;

import android.app.Activity;

/**
 * 后台初始化广告过滤：复制内置规则、检查规则更新并解析规则文件
 */
class BackgroundWorkThread extends Thread {

	private final Activity activity;

	BackgroundWorkThread(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ApplicationUtils.initAdBlock(activity, true);
	}
}
