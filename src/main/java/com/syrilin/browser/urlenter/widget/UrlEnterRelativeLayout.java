package com.syrilin.browser.urlenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Root layout of the url-enter screen; its layout passes tell when the keyboard opens. */
public class UrlEnterRelativeLayout extends RelativeLayout {
    public UrlEnterRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
