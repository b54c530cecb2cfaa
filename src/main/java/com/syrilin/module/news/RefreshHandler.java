/*
 * Handles messages on the looper of the thread that created it: message code 1 refreshes the
 * fragment's top-news view, and every other code is dropped.
 */
package com.syrilin.module.news;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新消息处理
 */
class RefreshHandler extends Handler {
    final NewsMainFragment fragment;

    RefreshHandler(NewsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.fragment.updateTopNewsView();
                return;
            default:
                return;
        }
    }
}
