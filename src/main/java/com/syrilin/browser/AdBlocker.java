package com.syrilin.browser;

import android.app.Activity;

import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.LogUtils;

/**
 * Ad blocking on the browser side. The rule files are loaded into AdBlockApi (built-in rules
 * copied on first use, an update check sent) when the first page finishes with ad blocking on;
 * from then on AdBlockApi filters requests and hides ad elements.
 */
public class AdBlocker {

	private static AdBlocker instance;

	private Activity activity;
	private boolean rulesLoaded;

	private AdBlocker() {
	}

	public static synchronized AdBlocker getInstance(Activity activity) {
		if (instance == null) {
			instance = new AdBlocker();
		}
		instance.activity = activity;
		return instance;
	}

	public void onPageFinished(String url) {
		LogUtils.debug("AdBlocker", "page finished " + url);
		if (rulesLoaded) {
			return;
		}
		rulesLoaded = true;
		final Activity owner = activity;
		new Thread("AdBlockRules") {
			@Override
			public void run() {
				ApplicationUtils.initAdBlock(owner, true);
			}
		}.start();
	}
}
