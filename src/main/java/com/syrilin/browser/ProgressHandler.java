/*
 * Runs the progress animation for BrowserWebViewFactory as a self-repeating message loop on the
 * given looper. Message 1 advances the bar and reposts itself 20 ms later. Message 2 clears every
 * pending message, which ends the loop.
 */
package com.syrilin.browser;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

public class ProgressHandler extends Handler {

    private long delayMillis = 20;

    public ProgressHandler(BrowserWebViewFactory factory, Looper looper) {
        super(looper);
        owner = factory;
    }

    public void stopProgress() {
        Message message = Message.obtain();
        message.what = 2;
        sendMessage(message);
    }

    public void startProgress(WebView view) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = view;
        sendMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1:// advance progress and schedule the next step
            {
                WebView webView = (WebView) msg.obj;
                owner.advanceProgress(webView);
                Message tempMessage = Message.obtain();
                tempMessage.what = 1;
                tempMessage.obj = webView;
                // Dropping any queued step before posting keeps a single loop alive, even when
                // startProgress is called while one is already running.
                this.removeMessages(1);
                this.sendMessageDelayed(tempMessage, delayMillis);
                break;
            }
            case 2:// stop progress updates
            {
                // This also removes the step that was just rescheduled after advanceProgress asked
                // to stop.
                removeCallbacksAndMessages(null);
                break;
            }
        }
    }

    final BrowserWebViewFactory owner;

}
