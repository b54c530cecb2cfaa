package com.syrilin.browser.urlenter.widget;

import android.view.KeyEvent;

/**
 * Keys seen by UrlInputView before the input method takes them.
 */
public interface UrlInputListener {
    void onCloseInputHelper();

    void onPreImeKeyEvent(KeyEvent event);
}
