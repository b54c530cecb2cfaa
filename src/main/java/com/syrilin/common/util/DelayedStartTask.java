package com.syrilin.common.util;

import android.app.Activity;

/**
 * postDelayedStart投递的启动任务：在后台线程初始化广告过滤（copyRules为true时先复制内置规则）
 */
class DelayedStartTask implements Runnable {

	private final Activity activity;
	private final boolean copyRules;

	DelayedStartTask(Activity activity, boolean copyRules) {
		this.activity = activity;
		this.copyRules = copyRules;
	}

	@Override
	public void run() {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (copyRules) {
			ApplicationUtils.startBackgroundWork(activity);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					ApplicationUtils.initAdBlock(activity, false);
				}
			}).start();
		}
	}
}
