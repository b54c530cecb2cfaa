/*
 * Runs on the TextView's thread to install the bounded icon from HomeIconCallback as the top
 * drawable; unlike DefaultIconRunnable it also sets the picture-text padding.
 */
package com.syrilin.module.home.indexpage.widget;

import android.graphics.drawable.BitmapDrawable;

import com.daohangforwifibrowser.R;

class IconDrawableRunnable implements Runnable {
    final HomeIconCallback owner;
    final BitmapDrawable drawable;

    IconDrawableRunnable(HomeIconCallback owner, BitmapDrawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        this.owner.textView.setCompoundDrawables(null, this.drawable, null, null);
        this.owner.textView.setCompoundDrawablePadding((this.owner.layout.getResources()
                .getDimensionPixelOffset(R.dimen.wbs_recommentpic_text_padding)));
    }
}
