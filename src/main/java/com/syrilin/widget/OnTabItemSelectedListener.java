package com.syrilin.widget;

/**
 * PagerSlidingGradientColorTab的tab点击回调，position为tab序号
 */
public interface OnTabItemSelectedListener {
	void onTabItemSelected(int position);
}
