/*
 * Receives a downloaded main script body and hands it to the manager to persist, together with the
 * main entry it was requested for. Empty or null bodies are ignored.
 */
package com.syrilin.module.video;

import android.content.Context;
import android.text.TextUtils;

import com.syrilin.common.http.HttpCallback;
import com.syrilin.module.video.model.VideoJSMain;

class MainSaveCallback extends HttpCallback {

	final VideoJSMain main;
	final VideoConfigManager manager;
	final Context context;

	MainSaveCallback(VideoConfigManager manager, Context context,
			VideoJSMain videoJSMain) {
		super();
		this.manager = manager;
		this.context = context;
		this.main = videoJSMain;
	}

	@Override
	public void onSuccess(String bodyStr) {
		super.onSuccess(bodyStr);
		if (!TextUtils.isEmpty(bodyStr)) {
			manager.saveMainConfig(context, main, bodyStr);
		}
	}

}
