package com.syrilin.browser;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.syrilin.NightModeListener;

/**
 * Page events passed on by BrowserWebViewClient and BrowserChromeClient to the browser screen.
 * newProgress is the WebView's 0-100 progress.
 */
public interface BrowserEventListener extends NightModeListener {

	void onLoadResource(WebView view, String url);

	void onPageFinished(WebView view, String url);

	void onPageStarted(WebView view, String url, Bitmap favicon);

	void onProgressChanged(int newProgress);

	void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

	void onReceivedTitle(String title);
}
