/*
 * Posts the string passed as url, as the Constants.SEND_PARAM value, to Constants.SEND_URL. It
 * reads the boolean "status" from the JSON reply and writes it both to the receiver's
 * sendSucceeded and to the prefs flag that onReceive checks. Any failure, including a reply
 * without status, is printed and changes neither.
 */
package com.pelvivia.service;

import android.content.Context;
import android.os.Looper;

import com.pelvivia.crash.Constants;
import com.pelvivia.crash.PrefsHelper;
import com.pelvivia.log.Logger;
import com.pelvivia.net.HttpHelper;

import org.json.JSONObject;

final class ArriveDataTask implements Runnable {

	private final String url;
	private final Context context;
	private InCommingReceiver receiver;

	ArriveDataTask(InCommingReceiver receiver, String url, Context context) {
		this.receiver = receiver;
		this.url = url;
		this.context = context;
	}

	@Override
	public final void run() {
		// Looper.prepare sits outside the try and throws if the thread already has a looper, so
		// each run needs a fresh thread.
		Looper.prepare();
		try {
			String result = HttpHelper.getInstance().post(Constants.SEND_URL,
					Constants.SEND_PARAM, this.url, this.context);
			Logger.debug("InCommingReceiver", "发送到达统计 返回结果:" + result);

			final JSONObject jsonObjectStatus = new JSONObject(result);
			boolean status = jsonObjectStatus.getBoolean("status");
			Logger.debug("InCommingReceiver", "解析后状态：status:" + status);
			receiver.sendSucceeded = status;
			PrefsHelper.getPrefs(this.context).edit().putBoolean(InCommingReceiver.IS_SYS_DATA_SENDED_STRING, status).commit();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
