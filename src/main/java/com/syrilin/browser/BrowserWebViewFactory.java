/*
 * Builds and configures the browser's WebView and holds the per-page state its clients share:
 * context, listener, current URL, load time, ad-block API, cached video views and the file upload
 * callback. buildWebView creates the view, applies settings and JavaScript bridges, then attaches
 * the chrome client, view client and download listener. It also drives a progress bar on a 0–1000
 * scale. startProgress begins a ProgressHandler loop that calls advanceProgress every 20 ms,
 * updateProgress sets the target, and resetProgress lets the bar finish and stop.
 */
package com.syrilin.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrilin.HistoryController;
import com.syrilin.UrlHandler;
import com.syrilin.common.js.AdBlockApi;
import com.syrilin.common.js.AdBlockApiForJs;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.module.setting.BrowserSettingsManager;
import com.syrilin.module.video.VideoBridge;

import java.io.File;

@SuppressLint("JavascriptInterface")
public class BrowserWebViewFactory {

    Context context;
    BrowserWebView webView;
    /**
     * Bound to the main looper, so progress steps run on the UI thread whichever thread starts
     * them.
     */
    ProgressHandler progressHandler = new ProgressHandler(this, Looper.getMainLooper());
    /**
     * The shown value, from 0 to 1000, moved in steps toward targetProgress.
     */
    private int progress;
    private int targetProgress;
    private int progressStep;
    /**
     * True between loads. startProgress only starts a new loop when idle, and resetProgress
     * returns to this state.
     */
    private boolean progressIdle = true;

    BrowserEventListener browserListener;
    final HistoryController historyManager;

    /**
     * Stays -1 until the first page starts. BrowserWebViewClient reads it to time navigations.
     */
    long lastLoadTime = -1;
    String currentUrl;
    UrlHandler urlHandler;

    Bitmap defaultVideoPoster;
    View videoLoadingView;

    public BrowserWebViewFactory(Context c, BrowserEventListener listener) {
        super();
        context = c;
        browserListener = listener;
        historyManager = HistoryController.getInstance();
    }

    protected BrowserWebView createWebView() {
        // Each WebView created gets a new UrlHandler.
        urlHandler = new UrlHandler(context);
        BrowserWebView webView = new BrowserWebView(context);
        return webView;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (null == context) {
            return;
        }

        // Delivers the file chosen after openFileChooser. Any other request code, or a missing
        // pending callback, is ignored.
        if (requestCode == 17 && null != fileUploadCallback) {
            Uri result = null;
            // -1 is Activity.RESULT_OK. A cancelled pick or a missing intent gives a null result.
            if (intent == null || resultCode != -1) {
                result = null;
            } else {
                result = intent.getData();
            }
            // An OK result without an intent is treated as a file written to pendingFilePath. If
            // that file exists, its file Uri is returned and a media scan is requested for it.
            if (result == null && intent == null && resultCode == -1) {
                File cameraFile = new File(pendingFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", result));
                }
            }

            // The page always gets a value, possibly null. The callback is then dropped, so each
            // chooser result is delivered once.
            fileUploadCallback.onReceiveValue(result);
            fileUploadCallback = null;
        }
    }

    public void showCustomView2(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        if (context != null)
            ((BrowserActivity) context).showCustomView(view, requestedOrientation, callback);
    }

    @SuppressLint({"NewApi", "JavascriptInterface", "AddJavascriptInterface"})
    protected void configureWebView(WebView webView) {
        // Sets cookies, zoom, scripting, storage, cache and image loading, appends a browser token
        // to the default user agent, and exposes two JavaScript bridges. A null view or context
        // leaves the view untouched.
        if (webView == null || context == null)
            return;
        // init cookie setting
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().setAcceptCookie(true);

        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDefaultTextEncodingName("GBK");
        webView.setMapTrackballToArrowKeys(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // WebSettings configuration
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setNeedInitialFocus(true);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setLoadsImagesAutomatically(
                ApplicationUtils.isWifiConnected(context) || !isNoPicModeEnabled());
        // set UA
        String userAgent = webView.getSettings().getUserAgentString() + " ExampleBrowser/4.4";
        webView.getSettings().setUserAgentString(userAgent);
        // zoom buttons only on devices without multi-touch
        boolean supportMultiTouch = context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
        int sdkVersion = ApplicationUtils.getSdkVersion();
        // On API 11 and above, the on-screen zoom buttons appear only when the device lacks
        // multi-touch.
        if (sdkVersion >= 11) {
            webView.getSettings().setDisplayZoomControls(!supportMultiTouch);
        }
        // Applied after the defaults above, so any setting the manager writes replaces them.
        BrowserSettingsManager.getInstance().applyTo(webView.getSettings());
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setClickable(true);
        webView.setLongClickable(true);
        webView.setOnLongClickListener(new WebViewLongClickListener(this));
        // Pages can reach these objects as window.daohang and window.zteAdb.
        webView.addJavascriptInterface(new VideoBridge(context, webView), "daohang");
        webView.addJavascriptInterface(new AdBlockApiForJs((BrowserWebView) webView), "zteAdb");
    }

    public void recordPage(String url, String title) {
        if (historyManager != null) {
            historyManager.updateTitle(url, title);
            historyManager.updateInputHistoryTitle(url, title);
        }
    }

    public WebView buildWebView() {
        // Returns null without a context. The clients are attached after configureWebView and
        // reuse the single client instances created with this factory.
        if (context == null)
            return null;
        webView = createWebView();
        configureWebView(webView);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        webView.setDownloadListener(new DownloadStartListener(this, webView));
        return webView;
    }

    public void updateProgress(WebView view) {
        // While idle the target is 1000, so the bar runs out. During a load, WebView progress 45
        // becomes target 450. The title bar shows progress, not the target.
        if (progressIdle)
            targetProgress = 1000;
        else
            targetProgress = view.getProgress() * 10;
        ((BrowserActivity) context).getTitleBar().setProgress(progress);
    }

    public void startProgress(WebView view) {
        // Ignored while a loop is already running, so repeated page starts keep one animation
        // going.
        if (progressIdle) {
            progress = 0;
            targetProgress = 0;
            progressStep = 5;
            progressIdle = false;
            progressHandler.startProgress(view);
            updateProgress(view);
        }
    }

    /**
     * 控制无图的开关
     *
     * @return 返回是否开启无图模式
     */
    public boolean isNoPicModeEnabled() {
        SharedPreferences preferences = context.getSharedPreferences("nochartpattern", Context.MODE_PRIVATE);
        boolean open = preferences.getBoolean("NoChartPatterns", false);
        return open;
    }

    public void hideCustomView() {
        if (context == null) {
            return;
        }
        BrowserActivity activity = (BrowserActivity) context;
        if (activity.isCustomViewShowing()) {
            ((BrowserActivity) context).onHideCustomView();
        }

    }

    public void advanceProgress(WebView view) {
        // The step grows with the remaining gap and never drops below 5. For example, step 5,
        // progress 0 and target 500 give 5 × 1.5 = 7.5, truncated to 7.
        progressStep = (int) Math.max(progressStep * (1f + 1f * (targetProgress - progress) / 1000), 5);
        int nextProgress = progress + progressStep;
        // During a load, the bar may not reach 990 unless the target already covers the next
        // value, so it waits just below full until the page catches up. A target of 1000 or more
        // lifts that limit.
        if (nextProgress < 990 || nextProgress <= targetProgress || targetProgress >= 1000) {
            progress = nextProgress;
        }
        if (progress > 1000) {
            progress = 1000;
        }
        updateProgress(view);
        // stopProgress queues its message, and the handler then reschedules its next step. The
        // queued stop runs first and removes that step. Progress and target are reset to 0 for the
        // next load.
        if ((targetProgress == 2000 || targetProgress == 1000 || targetProgress == 0) && progress >= 1000) {
            progressHandler.stopProgress();
            progress = 0;
            targetProgress = 0;
        }
    }

    public void cancelProgress() {
        progressHandler.removeCallbacksAndMessages(null);
    }

    public void resetProgress() {
        // Marks the load finished and sets the target to 1000, so the running loop advances to
        // 1000 and then stops.
        progressIdle = true;
        targetProgress = 1000;
        ((BrowserActivity) context).getTitleBar().setProgress(progress);
    }

    private final WebViewClient webViewClient = new BrowserWebViewClient(this);

    AdBlockApi adBlockApi = AdBlockApi.getInstance();

    private String pendingFilePath = "";
    ValueCallback<Uri> fileUploadCallback;

    private final WebChromeClient chromeClient = new BrowserChromeClient(this);
}
