/*
 * Sets a loaded recommended-site icon as the TextView's top drawable, sized to the square size
 * passed in by the caller rather than to a layout field; a null bitmap or a failed load leaves the
 * view as it was.
 */
package com.syrilin.module.home.indexpage.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.syrilin.common.lazylist.LoadCallback;

class RecommendIconCallback implements LoadCallback {
    final RecommendSitesLayout layout;
    final int size;
    final TextView textView;

    RecommendIconCallback(RecommendSitesLayout layout, int size, TextView textView) {
        this.layout = layout;
        this.size = size;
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
                // setCompoundDrawables uses these bounds as given, so they are set before the
                // call.
                bD.setBounds(0, 0, this.size, this.size);
                this.textView.setCompoundDrawables(null, bD, null, null);
            }
        }

    }
}
