package com.syrilin.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * 轮播图的ViewPager：手指按下后不让外层列表拦截事件，横向滑动才能翻页
 */
class BannerPager extends ViewPager {
	final BannerGalleryView gallery;

	BannerPager(BannerGalleryView gallery, Context context) {
		super(context);
		this.gallery = gallery;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (gallery.listView != null) {
			int action = ev.getAction();
			gallery.listView.requestDisallowInterceptTouchEvent(
					action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}
}
