package com.syrilin.browser.urlenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Bar that shows the open bookmark folder above the pager. */
public class FolderDisplayRelativeLayout extends RelativeLayout {
    public FolderDisplayRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
