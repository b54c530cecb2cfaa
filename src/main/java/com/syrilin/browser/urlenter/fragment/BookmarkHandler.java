/*
 * Handler subclass whose message handling only defers to the base Handler, adding no behaviour.
 */
package com.syrilin.browser.urlenter.fragment;

import android.os.Handler;
import android.os.Message;

class BookmarkHandler extends Handler {
    public BookmarkHandler() {
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
