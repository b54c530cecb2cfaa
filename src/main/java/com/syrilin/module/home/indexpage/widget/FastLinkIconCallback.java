/*
 * Turns a loaded fast-link icon into a drawable of the layout's square iconSize and sets it
 * straight away, without posting, as the TextView's top drawable with the picture-text padding; a
 * null bitmap or a failed load changes nothing.
 */
package com.syrilin.module.home.indexpage.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.syrilin.common.lazylist.LoadCallback;
import com.daohangforwifibrowser.R;

class FastLinkIconCallback implements LoadCallback {
    final FastLinkLayout layout;
    final TextView textView;

    FastLinkIconCallback(FastLinkLayout layout, TextView textView) {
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
                // setCompoundDrawables keeps the bounds it is given and a new drawable's bounds
                // are empty, so they must be set first.
                bD.setBounds(0, 0, this.layout.iconSize, this.layout.iconSize);
                this.textView.setCompoundDrawables(null, bD, null, null);
                this.textView
                        .setCompoundDrawablePadding(this.layout.getResources()
                                .getDimensionPixelOffset(R.dimen.wbs_recommentpic_text_padding));
            }
        }
    }
}
