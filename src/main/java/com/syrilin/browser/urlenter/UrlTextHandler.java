/*
 * Handler that puts the text of a message's object into the URL input and selects all of it. The
 * no-argument constructor binds it to the creating thread's Looper.
 */
package com.syrilin.browser.urlenter;

import android.os.Handler;
import android.os.Message;

class UrlTextHandler extends Handler {
    final AbsBrowserSearchActivity activity;

    UrlTextHandler(AbsBrowserSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if ((msg != null) && (msg.obj != null)) {
            // Any object is turned into a string; selecting it all makes the next keystroke
            // replace the text.
            activity.urlInput.setText("" + msg.obj);
            activity.urlInput.selectAll();
        }

        super.handleMessage(msg);
    }
}
