/*
 * Handles WebView chrome events for pages built by BrowserWebViewFactory, reading and writing
 * state on that factory: context, listener, ad-block API, cached video views and the upload
 * callback. Page progress and titles go to the factory's browser listener and its progress
 * animation, and the ad-block script is injected on each progress change. Full-screen video is
 * shown and hidden through the hosting BrowserActivity. While that activity is finishing,
 * JavaScript dialogs are answered at once.
 */
package com.syrilin.browser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.daohangforwifibrowser.R;
import com.syrilin.module.setting.AdBlockSettings;

class BrowserChromeClient extends WebChromeClient {

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        // Grants geolocation to every origin that asks, without keeping the grant.
        callback.invoke(origin, true, false);
    }

    @Override
    public void onHideCustomView() {
        Log.d("aa", "onHideCustomView");
        owner.hideCustomView();
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // Decodes the poster once and caches it on the factory. It stays null while the factory
        // has no context.
        if (owner.defaultVideoPoster == null) {
            if (owner.context != null) {
                owner.defaultVideoPoster = BitmapFactory.decodeResource(owner.context.getResources(),
                        R.drawable.default_video_poster);
            }
        }
        return owner.defaultVideoPoster;
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Inflated once with no parent view and cached on the factory.
        if (owner.videoLoadingView == null) {
            if (owner.context != null) {
                LayoutInflater inflater = LayoutInflater.from(owner.context);
                owner.videoLoadingView = inflater.inflate(R.layout.video_loading_progress, null);
            }
        }
        return owner.videoLoadingView;
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {

        Log.d("aa", "onShowCustomView");
        if (owner.context != null)
            owner.showCustomView2(view, requestedOrientation, callback);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        Log.d("aa", "onShowCustomView");
        // The older two-argument form forwards to the three-argument form with orientation 0.
        if (owner.context != null)
            onShowCustomView(view, 0, callback);
    }

    /** A page's file input (the WebView of Android 4.1 to 4.4 calls this): the picked file comes back through onActivityResult. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // The callback stays on the factory until BrowserWebViewFactory.onActivityResult delivers
        // the chosen Uri and clears it. An empty accept type lets the chooser offer any type.
        owner.fileUploadCallback = uploadFile;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        ((Activity) owner.context).startActivityForResult(Intent.createChooser(intent, null),
                BrowserActivity.FILECHOOSER_RESULTCODE);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        // While the hosting activity finishes, the alert is confirmed at once and true is
        // returned, so no dialog is attached to a closing window. Otherwise the default handling
        // applies.
        if (owner.context != null && owner.context instanceof BrowserActivity && ((BrowserActivity) owner.context).isFinishing()) {
            result.confirm();
            return true;
        } else {
            return super.onJsAlert(view, url, message, result);
        }
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Uses the same shutdown rule as alerts, but cancels the dialog, so the page sees a false
        // confirm.
        if (owner.context != null && owner.context instanceof BrowserActivity && ((BrowserActivity) owner.context).isFinishing()) {
            result.cancel();
            return true;
        } else {
            return super.onJsConfirm(view, url, message, result);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        // During shutdown the prompt is cancelled, so the page receives null instead of input.
        if (owner.context != null && owner.context instanceof BrowserActivity && ((BrowserActivity) owner.context).isFinishing()) {
            result.cancel();
            return true;
        } else {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        owner.browserListener.onProgressChanged(newProgress);
        // Whitelisting is judged on the page's current URL. If that URL matches, or ad blocking is
        // off, no script is injected.
        boolean whiteList = owner.adBlockApi.urlMatchWhiteRules(view.getUrl());
        boolean adblock = AdBlockSettings.isAdBlockEnabled();
        if (!whiteList && adblock) {
            // This runs on every progress change, so the built script and its start call may be
            // loaded several times for one page.
            String js = owner.adBlockApi.buildWholeAdbJs(view.getUrl());

            if (!TextUtils.isEmpty(js)) {
                view.loadUrl("javascript:" + js);
                view.loadUrl("javascript:zteAdbModule.start();");
            }
        }

        // While a load is active, the target follows the WebView's 0–100 progress scaled to
        // 0–1000.
        owner.updateProgress(view);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Without a listener, the default handling and the progress update are skipped as well.
        if (null == owner.browserListener) {
            return;
        }
        owner.browserListener.onReceivedTitle(title);
        super.onReceivedTitle(view, title);
        owner.updateProgress(view);
    }

    final BrowserWebViewFactory owner;

    BrowserChromeClient(BrowserWebViewFactory webViewFactory) {
        super();
        owner = webViewFactory;
    }

}
