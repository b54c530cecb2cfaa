/*
 * Receives a loaded bitmap for a recommended-app icon, bounds it to the layout's square iconSize
 * and posts an AppIconPostRunnable to the TextView, which adds the layout's iconDrawable on top
 * and installs the result above the text.
 */
package com.syrilin.module.home.indexpage.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.syrilin.common.lazylist.LoadCallback;

class AppIconCallback implements LoadCallback {
    final AppRecommandLayout layout;
    final TextView textView;
    /**
     * Gap in pixels between icon and text, passed on to the runnable as compound drawable padding.
     */
    final int padding;

    AppIconCallback(AppRecommandLayout layout, TextView textView, int padding) {
        this.layout = layout;
        this.textView = textView;
        this.padding = padding;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onImageLoaded(View view, Bitmap bm, boolean isLoadFromFile) {
        if (bm != null) {
            BitmapDrawable bD = new BitmapDrawable(bm);
            bD.setBounds(0, 0, this.layout.iconSize, this.layout.iconSize);
            if (bD != null) {
                this.textView.post(new AppIconPostRunnable(this, bD));
            }
        }
    }
}
