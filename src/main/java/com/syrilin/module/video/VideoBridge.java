package com.syrilin.module.video;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.norrario.player.model.VideoSource;

/**
 * 网页视频JS接口（注册名"daohang"）。JS线程的调用转成消息交给主线程的VideoBridgeHandler：
 * 10 播放失败，11 注入站点模块JS，12 注入主JS，13 播放视频。
 */
public class VideoBridge {

	final WebView webView;
	final Context fragment;
	private final Handler handler;

	public VideoBridge(Context context, WebView webView) {
		this.fragment = context;
		this.webView = webView;
		this.handler = new VideoBridgeHandler(this, Looper.getMainLooper());
	}

	@JavascriptInterface
	public void playError() {
		handler.sendEmptyMessage(10);
	}

	@JavascriptInterface
	public void getMoudle(String function) {
		handler.sendMessage(handler.obtainMessage(11, function));
	}

	@JavascriptInterface
	public void getMainJs() {
		handler.sendEmptyMessage(12);
	}

	/** json为VideoSource：name、url、primary/secondary/fallback的tracks */
	@JavascriptInterface
	public void play(String json) {
		VideoSource source = null;
		try {
			source = JSON.parseObject(json, VideoSource.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendMessage(handler.obtainMessage(13, source));
	}

	/** 用播放器播放网页解析出的视频 */
	void extractNextLoopConfig(VideoSource source) {
		Intent intent = new Intent(fragment, VitamioPlayActivity.class);
		intent.putExtra("VideoModel", source);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		fragment.startActivity(intent);
	}
}
