/*
 * Forwards WebView long presses to the hosting activity's WebContextMenuController. True is
 * returned only when the controller consumed the press; false lets the WebView's default
 * long-press handling run.
 */
package com.syrilin.browser;

import android.view.View;

import com.syrilin.module.news.NewsActivity;

class WebViewLongClickListener implements View.OnLongClickListener {

    final BrowserWebViewFactory owner;

    WebViewLongClickListener(BrowserWebViewFactory webViewFactory) {
        owner = webViewFactory;
    }

    @Override
    public boolean onLongClick(View v) {
        WebContextMenuController control = null;
        if (owner.context instanceof BrowserActivity || owner.context instanceof NewsActivity) {
            control = ((BrowserActivity) owner.context).getControl();
        }
        if (null != control && control.handleLongClick(null, v, null)) {
            return true;
        }
        return false;
    }
}
