package com.syrilin.common.util;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * 下载网页图片到离线目录后分享；下载失败时提示
 */
public class ImageShareTask extends AsyncTask<String, Void, String> {

	private final Activity activity;

	public ImageShareTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		if (params == null || params.length == 0 || params[0] == null) {
			return null;
		}
		return ApplicationUtils.downloadFile(params[0]);
	}

	@Override
	protected void onPostExecute(String fileName) {
		if (activity.isFinishing()) {
			return;
		}
		if (fileName == null) {
			ToastUtils.showToastText(activity, "图片获取失败");
			return;
		}
		ApplicationUtils.shareImage(activity, fileName);
	}
}
