/*
 * Global layout listener that tells the sliding layout it is ready once layout has happened, then
 * unregisters itself.
 */
package com.syrilin.module.news;

import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * 布局装载完毕监听
 */
class SlidingLayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NewsSlidingLayout layout;

    SlidingLayoutReadyListener(NewsSlidingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        this.layout.onLayoutReady();
        // removeOnGlobalLayoutListener exists only from API 16, so below that the listener stays
        // and onLayoutReady repeats on each layout pass.
        if (Build.VERSION.SDK_INT >= 16) {
            this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
