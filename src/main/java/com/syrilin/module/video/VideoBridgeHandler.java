/*
 * Runs bridge requests on the given looper's thread, choosing an action by message code against
 * the bridge's WebView. Codes 10 to 12 push JavaScript into the page: an error call plus a
 * statistics report, a module script looked up by function name, or a general script. Code 13
 * hands a VideoSource back to the bridge's extractNextLoopConfig. Each branch checks the bridge's
 * webView and fragment first and skips the work that needs whichever one is null.
 */
package com.syrilin.module.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.syrilin.common.util.UrlBuilder;
import com.norrario.player.model.VideoSource;

class VideoBridgeHandler extends Handler {
    
    final VideoBridge bridge;
    
    public VideoBridgeHandler(VideoBridge bridge, Looper looper) {
        super(looper);
        this.bridge = bridge;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                // Tell the page that playback failed and report it
                if (this.bridge.webView != null) {
                    this.bridge.webView.loadUrl("javascript:_g_common_js.playError();");
                    if (this.bridge.fragment != null) {
                        // The report is built from the page's current URL via UrlBuilder and sent
                        // through the same WebView and fragment.
                        String statistics =
                                UrlBuilder.build(this.bridge.fragment, this.bridge.webView.getUrl());
                        VideoStatistics.sendStatistics(this.bridge.webView,
                                this.bridge.fragment,
                                statistics,
                                2,
                                null);
                    }
                }
                break;
            case 11:
                // msg.obj must be a String naming the module function; any other payload type
                // throws ClassCastException at this cast.
                String function = (String) msg.obj;
                if (this.bridge.fragment != null && this.bridge.webView != null) {
                    String js =
                            VideoConfigManager.getMoudleJs(this.bridge.fragment, function);
                    // An empty script for the function falls through to notifyNoMoudle, which
                    // receives the function name so the page can be told no module exists.
                    if (this.bridge.webView != null && !TextUtils.isEmpty(js)) {
                        try {
                            this.bridge.webView.loadUrl("javascript:" + js);
                        } catch (NullPointerException e) {
                            // If loading the module script throws NullPointerException, the page
                            // is sent the error call instead.
                            this.bridge.webView.loadUrl("javascript:_g_common_js.playError();");
                        }
                    } else {
                        VideoConfigManager.notifyNoMoudle(this.bridge.webView, function);
                    }
                }
                break;
            case 12:
                if (this.bridge.fragment == null || this.bridge.webView == null) {
                    break;
                }

                // Unlike code 11, an empty script here is ignored silently, and a
                // NullPointerException during loading is swallowed with no error call.
                String js2 = VideoConfigManager.getJs(this.bridge.fragment);
                if (this.bridge.webView != null && !TextUtils.isEmpty(js2)) {
                    try {
                        this.bridge.webView.loadUrl("javascript:" + js2);
                    } catch (NullPointerException e) {
                    }
                }
                break;
            case 13:
                // Any other payload, including null, is ignored, so the message has no effect.
                if (msg.obj instanceof VideoSource) {
                    VideoSource source = (VideoSource) msg.obj;
                    this.bridge.extractNextLoopConfig(source);
                }
                break;
        }
    }
}
