/*
 * Handles the response to the configuration request. It parses the body, then stores the JS
 * version, checks the main script and syncs the module scripts, in that order. It does this only
 * when parsing gives an object and an activity is present.
 */
package com.syrilin.module.video;

import android.app.Activity;

import com.syrilin.common.http.HttpCallback;
import com.syrilin.module.video.model.VideoJSData;

class MainConfigCallback extends HttpCallback {

	final Activity activity;

	final VideoConfigManager owner;

	MainConfigCallback(VideoConfigManager owner, Activity activity) {
		super();
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onSuccess(String jsonString) {
		super.onSuccess(jsonString);
		VideoJSData videoJSData = null;
		// A parse exception is printed and leaves the object null, so nothing is stored or
		// downloaded.
		try {
			videoJSData = owner.parseVideoConfig(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (videoJSData != null && activity!=null) {
			owner.saveJsVersion(activity, videoJSData.jsVersion);
			owner.updateMainJs(activity, videoJSData.main);
			owner.syncMoudles(activity, videoJSData);
		}
	}

}
