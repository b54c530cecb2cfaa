/*
 * Receives a re-downloaded script for a module that is already stored and has the manager
 * overwrite that record by module name. Empty or null bodies leave the record unchanged.
 */
package com.syrilin.module.video;

import android.content.Context;
import android.text.TextUtils;

import com.syrilin.common.http.HttpCallback;
import com.syrilin.module.video.model.VideoJSMoudle;

class MoudleUpdateCallback extends HttpCallback {

	final VideoJSMoudle moudle;
	final Context context;
	final VideoConfigManager manager;
	MoudleUpdateCallback(VideoConfigManager manager, Context context, VideoJSMoudle moudle) {
		super();
		this.manager = manager;
		this.context = context;
		this.moudle = moudle;
	}
	@Override
	public void onSuccess(String bodyStr) {
		super.onSuccess(bodyStr);
		if (!TextUtils.isEmpty(bodyStr)) {
			 manager.updateMoudle(context, moudle, bodyStr);
		}
	}
	
}
