/*
 * Shows a banner once its image has loaded. The layout is cleared, made visible and refilled with
 * the banner image, scaled to the screen's shorter side, plus a newly created close button pinned
 * to the right and centred vertically. Both views send clicks to the layout, and the image is
 * tagged under website_nav_url and nav_banner_tj before the listeners are set. A null bitmap or a
 * failed load leaves the layout unchanged.
 */
package com.syrilin.module.home.indexpage.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrilin.common.lazylist.LoadCallback;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.LogUtils;
import com.syrilin.module.home.indexpage.model.FirstPageBanner.BannerData;
import com.daohangforwifibrowser.R;

class BannerImageCallback implements LoadCallback {
    final BannerLayout layout;
    final BannerData bannerData;

    BannerImageCallback(BannerLayout layout, BannerData data) {
        this.layout = layout;
        this.bannerData = data;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onImageLoaded(View view, Bitmap bm, boolean isLoadFromFile) {
        if (bm != null) {
            // Clearing first keeps a second load from stacking another image and close button; it
            // also detaches a bannerImage added by an earlier load, since addView refuses a view
            // that already has a parent.
            this.layout.removeAllViews();
            this.layout.setVisibility(View.VISIBLE);
            this.layout.setLineVisible(true);
            RelativeLayout.LayoutParams _lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            _lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            _lp.addRule(RelativeLayout.CENTER_VERTICAL);
            _lp.rightMargin = this.layout.context.getResources().getDimensionPixelSize(
                    R.dimen.website_nav_banner_margin_right);
            this.layout.closeButton = new ImageView(this.layout.context);
            this.layout.closeButton.setImageResource(R.drawable.close_btn);
            this.layout.bannerImage.setImageBitmap(bm);
            int height = bm.getHeight();
            // The image spans the screen's shorter side and keeps its aspect ratio: a 360 by 100
            // bitmap on a 720-pixel side gives scale 2.0 and height 200, and the int cast drops
            // any fraction.
            float scale = ((float) ApplicationUtils.getScreenMinSize(this.layout.context)) / bm.getWidth();
            int realHeight = (int) (height * scale);
            LogUtils.log("wb", "scale:" + scale + " height:" + realHeight);
            RelativeLayout.LayoutParams _lp1 = new RelativeLayout.LayoutParams(
                    ApplicationUtils.getScreenMinSize(this.layout.context), realHeight);
            this.layout.bannerImage.setLayoutParams(_lp1);
            this.layout.addView(this.layout.bannerImage);
            this.layout.addView(this.layout.closeButton, _lp);
            this.layout.bannerImage.setTag(R.id.website_nav_url, this.bannerData.u);
            this.layout.bannerImage.setTag(R.id.nav_banner_tj, "card2");
            this.layout.bannerImage.setOnClickListener(this.layout);
            this.layout.closeButton.setOnClickListener(this.layout);
        }
    }
}
