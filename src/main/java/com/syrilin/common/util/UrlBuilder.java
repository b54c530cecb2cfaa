package com.syrilin.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.syrilin.module.video.model.VideoHistoryItem;

/**
 * 视频网页相关地址：统计用的站点名（网页主机名），播放历史的地址与保存
 */
public class UrlBuilder {

	/** 保存的播放历史条数上限，超出时丢弃最早的 */
	static final int MAX_HISTORY = 50;

	/** 视频脚本模块按网页主机名区分，统计时上报该站点名 */
	public static String build(Context context, String pageUrl) {
		if (TextUtils.isEmpty(pageUrl)) {
			return "";
		}
		String host = Uri.parse(pageUrl).getHost();
		return host == null ? "" : host;
	}

	public static String getVideoPageUrl(Context context, String pageUrl) {
		return build(context, pageUrl);
	}

	/** 历史记录保存网页地址本身，去掉#后的片段 */
	public static String getHistoryUrl(String pageUrl) {
		if (pageUrl == null) {
			return null;
		}
		int i = pageUrl.indexOf('#');
		return i >= 0 ? pageUrl.substring(0, i) : pageUrl;
	}

	/** 播放历史以JSON数组存在video_history偏好文件中，最新的在最前 */
	public static void saveHistory(Context context, VideoHistoryItem item) {
		if (context == null || item == null) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences("video_history", Context.MODE_PRIVATE);
		JSONArray list;
		try {
			list = JSON.parseArray(prefs.getString("items", "[]"));
		} catch (Exception e) {
			list = null;
		}
		if (list == null) {
			list = new JSONArray();
		}
		list.add(0, JSON.toJSON(item));
		while (list.size() > MAX_HISTORY) {
			list.remove(list.size() - 1);
		}
		prefs.edit().putString("items", list.toJSONString()).commit();
	}
}
