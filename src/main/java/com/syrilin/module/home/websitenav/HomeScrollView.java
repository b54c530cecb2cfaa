package com.syrilin.module.home.websitenav;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页内容滚动视图：向上滚动时带动头部logo行滑出，回到顶部时logo行复原
 */
public class HomeScrollView extends ScrollView {

    private DaohangSlidingLayout slidingLayout;

    public HomeScrollView(Context context) {
        super(context);
    }

    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(DaohangSlidingLayout slidingLayout) {
        this.slidingLayout = slidingLayout;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (slidingLayout != null && !slidingLayout.isScrolling()) {
            slidingLayout.scrollHeadTo(0, t);
        }
    }
}
