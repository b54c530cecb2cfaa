/*
 * Runnable that, when run, starts a new configuration fetch for the activity it was built with.
 */
package com.syrilin.module.video;

import android.app.Activity;

final class DelayedFetchTask implements Runnable {
	final Activity activity; 
	DelayedFetchTask(Activity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
		VideoConfigManager vcM = new VideoConfigManager();
		vcM.fetchVideoConfig(activity);
	}
	
}
