/*
 * Handles icon loads for a HomeBaseLayout TextView. A bitmap becomes an iconSize square posted
 * through IconDrawableRunnable, while a null bitmap falls back to the layout's defaultIconRes
 * drawable, sized the same and posted through DefaultIconRunnable. Both paths post, so the view
 * changes run on the view's thread.
 */
package com.syrilin.module.home.indexpage.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.syrilin.common.lazylist.LoadCallback;

class HomeIconCallback implements LoadCallback {
    final HomeBaseLayout layout;
    final TextView textView;

    HomeIconCallback(HomeBaseLayout layout, TextView textView) {
        this.layout = layout;
        this.textView = textView;

    }

    @Override
    public void onError() {

    }

    @Override
    public void onImageLoaded(View view, Bitmap bm, boolean isLoadFromFile) {
        if (bm != null) {
            BitmapDrawable bD = new BitmapDrawable(bm);
            if (bD != null) {
                bD.setBounds(0, 0, this.layout.iconSize, this.layout.iconSize);
                this.textView.post(new IconDrawableRunnable(this, bD));
            }
        } else {
            // Only a null bitmap reaches this fallback; a load reported through onError does not.
            Drawable drawable = this.layout.getResources().getDrawable(this.layout.defaultIconRes);
            drawable.setBounds(0, 0, this.layout.iconSize, this.layout.iconSize);
            this.textView.post(new DefaultIconRunnable(this, drawable));
        }
    }
}
