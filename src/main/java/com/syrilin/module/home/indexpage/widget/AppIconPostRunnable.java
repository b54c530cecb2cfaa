/*
 * Runs on the TextView's thread to stack the loaded bitmap under the layout's iconDrawable in a
 * LayerDrawable, then sets that as the top compound drawable with the owner's padding.
 */
package com.syrilin.module.home.indexpage.widget;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

class AppIconPostRunnable implements Runnable {
    final AppIconCallback owner;
    final BitmapDrawable drawable;

    AppIconPostRunnable(AppIconCallback owner, BitmapDrawable bD) {
        this.owner = owner;
        this.drawable = bD;
    }

    @Override
    public void run() {
        Drawable[] dra = new Drawable[] { drawable, this.owner.layout.iconDrawable };

        // 第二层贴在图标右上角
        LayerDrawable layerDrawable = new LayerDrawable(dra);
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        // With iconSize 48 and inset 16, layer 1 is inset 32 on the left and bottom and 1 on the
        // top and right, so it covers x 32 to 47 and y 1 to 16, a 15 by 15 box.
        layerDrawable.setLayerInset(
                1,
                this.owner.layout.iconSize - this.owner.layout.inset,
                1,
                1,
                this.owner.layout.iconSize - this.owner.layout.inset);
        // setCompoundDrawables draws with the drawable's own bounds, so the combined drawable
        // needs them set before it is installed.
        layerDrawable.setBounds(0, 0, this.owner.layout.iconSize, this.owner.layout.iconSize);

        this.owner.textView.setCompoundDrawables(null, layerDrawable, null, null);
        this.owner.textView.setCompoundDrawablePadding(this.owner.padding);
    }
}
