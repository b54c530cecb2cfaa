package com.syrilin.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.syrilin.common.lazylist.LoadCallback;

/**
 * 轮播图图片加载完成后交给adapter设置图片（第一张图决定轮播高度）
 */
class BannerImageLoadListener implements LoadCallback {
	final ImageViewAdapter adapter;

	BannerImageLoadListener(ImageViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(View view, Bitmap bitmap, boolean isFromCache) {
		if (view instanceof ImageView && bitmap != null) {
			adapter.applyBitmap((ImageView) view, bitmap);
		}
	}

	@Override
	public void onError() {
	}
}
