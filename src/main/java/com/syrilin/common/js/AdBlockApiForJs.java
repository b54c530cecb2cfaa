package com.syrilin.common.js;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 页面脚本zteAdbModule使用的桥（名称zteAdb）：查询资源是否已被拦截，以便隐藏对应元素
 */
public class AdBlockApiForJs {

	final WebView webView;

	public AdBlockApiForJs(WebView webView) {
		this.webView = webView;
	}

	@JavascriptInterface
	public boolean isBlocked(String url) {
		return AdBlockApi.getInstance().isBlocked(url);
	}
}
