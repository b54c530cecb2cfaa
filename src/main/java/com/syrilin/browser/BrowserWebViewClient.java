/*
 * Handles WebView navigation events for pages built by BrowserWebViewFactory. onPageStarted
 * records the URL and time and starts the progress animation. shouldOverrideUrlLoading and
 * shouldInterceptRequest consult that recorded URL. onPageFinished injects the ad-block script,
 * reports completion and returns progress to idle. Ad blocking works at two levels: matching
 * subresource requests are answered with a stub response, and the page gets a script once it
 * finishes.
 */
package com.syrilin.browser;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.DebugFlags;
import com.syrilin.common.util.LogUtils;
import com.syrilin.module.setting.AdBlockSettings;

import java.io.ByteArrayInputStream;

class BrowserWebViewClient extends WebViewClient {

    @Override
    public void doUpdateVisitedHistory(WebView viewClient, String url, boolean isReload) {
        // Skips empty URLs and any URL starting with "about:" in any letter case; the final 6 is
        // that prefix's length.
        if (!TextUtils.isEmpty(url) && !url.regionMatches(true, 0, "about:", 0, 6)) {
            if (!DebugFlags.isHistoryDisabled(owner.context)) {
                owner.historyManager.addHistory(url, owner.webView.getTitle());
            }
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        owner.browserListener.onLoadResource(view, url);
        owner.updateProgress(view);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtils.log("BrowserWebViewFactory", "onPageFinished : " + url);
        // If the finished URL differs from the one recorded at page start, the load was
        // redirected, so the WebView is given the starting URL.
        if (!url.equals(owner.currentUrl)) {
            ((BrowserWebView) view).handleRedirect(owner.currentUrl);
        }
        String webViewUrl = view.getUrl();
        boolean whiteUrl = owner.adBlockApi.urlMatchWhiteRules(webViewUrl);
        if (!whiteUrl && AdBlockSettings.isAdBlockEnabled()) {
            String js = owner.adBlockApi.buildWholeAdbJs(view.getUrl());
            if (!TextUtils.isEmpty(js)) {
                view.loadUrl("javascript:" + js);
                view.loadUrl("javascript:zteAdbModule.start();");
            }
        }

        owner.browserListener.onPageFinished(view, url);
        // The blocked-resource record is cleared after the listener has seen the finished page, so
        // each record covers one page load.
        owner.adBlockApi.clearResBlockMap();
        owner.browserListener.onProgressChanged(100);
        // Progress 100 is reported first. resetProgress then sets the idle state that lets the bar
        // run to 1000 and stop.
        owner.resetProgress();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.log("BrowserWebViewFactory", "onPageStarted : " + url);
        // This timestamp gates shouldOverrideUrlLoading. It stays -1 until the first page starts.
        owner.lastLoadTime = System.currentTimeMillis();
        owner.currentUrl = url;

        owner.browserListener.onPageStarted(view, url, favicon);

        WebSettings webSettings = owner.webView.getSettings();
        if (webSettings != null) {
            // Rechecked on each page start because the Wi-Fi state or the no-picture setting may
            // have changed since the WebView was configured.
            webSettings.setLoadsImagesAutomatically(
                    ApplicationUtils.isWifiConnected(owner.context) || !owner.isNoPicModeEnabled());
        }
        owner.startProgress(view);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        owner.browserListener.onReceivedError(view, errorCode, description, failingUrl);
        Log.e("cc", "发生错误");
        owner.updateProgress(view);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL error cancels the load; no certificate is accepted here.
        handler.cancel();
    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse resp = null;
        // The whitelist is checked against the page URL, not the request URL. A whitelisted page
        // therefore loads all its resources, including ones that match block rules.
        boolean whiteList = owner.adBlockApi.urlMatchWhiteRules(owner.currentUrl);
        if (!whiteList && AdBlockSettings.isAdBlockEnabled() && owner.adBlockApi.uriIsMatch(url, owner.currentUrl)) {
            owner.adBlockApi.interceptUrlMap(url);
            // A blocked request gets a one-byte text/html body. Otherwise null is returned, which
            // lets the WebView fetch the resource itself.
            byte empBt[] = new byte[1];
            ByteArrayInputStream ins = new ByteArrayInputStream(empBt);
            resp = new WebResourceResponse("text/html", "UTF-8", ins);
        }
        return resp;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.log("BrowserWebViewFactory", "shouldOverrideUrlLoading : " + url);
        // A navigation more than one second after the last stamp goes straight to the URL handler
        // without evaluating handleRedirect. While lastLoadTime is still -1, this test is false.
        if (System.currentTimeMillis() - owner.lastLoadTime > 1000 && owner.lastLoadTime != -1) {
            owner.lastLoadTime = System.currentTimeMillis();
            return owner.urlHandler.handleUrl(view, url);
        }
        // The later tests call handleRedirect with the recorded URL: for a null hit result, or on
        // API 9–10 for an unknown hit type. Each branch then stamps the time and returns the
        // handler's decision on whether the WebView loads the URL.
        if (view.getHitTestResult() == null && ((BrowserWebView) view).handleRedirect(owner.currentUrl)) {
            owner.lastLoadTime = System.currentTimeMillis();
            return owner.urlHandler.handleUrl(view, url);
        } else if (Build.VERSION.SDK_INT >= 9 && Build.VERSION.SDK_INT < 11 && view.getHitTestResult() != null
                && view.getHitTestResult().getType() == WebView.HitTestResult.UNKNOWN_TYPE
                && ((BrowserWebView) view).handleRedirect(owner.currentUrl)) {
            owner.lastLoadTime = System.currentTimeMillis();
            return owner.urlHandler.handleUrl(view, url);
        } else {
            owner.lastLoadTime = System.currentTimeMillis();
            return owner.urlHandler.handleUrl(view, url);
        }
    }

    final BrowserWebViewFactory owner;

    BrowserWebViewClient(BrowserWebViewFactory webViewFactory) {
        super();
        owner = webViewFactory;
    }
}
