package com.pelvivia.service;

import android.content.Context;

import com.pelvivia.crash.Constants;
import com.pelvivia.log.Logger;
import com.pelvivia.log.Statistics;
import com.pelvivia.net.HttpHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直接发送一条错误报告（header加上error），格式与加密同统计上传。
 */
public final class ReportService {

	private final Context context;

	public ReportService(Context context) {
		this.context = context;
	}

	public void send(String msg) {
		try {
			JSONObject data = new JSONObject();
			data.put("header", Logger.buildHeader(context));
			data.put("error", new JSONArray().put(msg));
			String datas = data.toString() + Statistics.getConfigValue(context, "project_name");
			HttpHelper.getInstance().post(Constants.SEND_URL, Constants.SEND_PARAM,
					Logger.encrypt(Statistics.getConfigValue(context, "app_key"), datas), context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
