/*
 * Runs on the TextView's thread to set the fallback drawable, already bounded by HomeIconCallback,
 * as the top compound drawable with the other sides empty.
 */
package com.syrilin.module.home.indexpage.widget;

import android.graphics.drawable.Drawable;

class DefaultIconRunnable implements Runnable {
    final HomeIconCallback owner;
    final Drawable drawable;

    DefaultIconRunnable(HomeIconCallback owner, Drawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        this.owner.textView.setCompoundDrawables(null, this.drawable, null, null);
    }
}
