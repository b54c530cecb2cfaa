package com.syrilin.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页承载各个Tab页面的ViewPager
 */
public class CustomViewPagerInternal extends ViewPager {

    public CustomViewPagerInternal(Context context) {
        super(context);
    }

    public CustomViewPagerInternal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
