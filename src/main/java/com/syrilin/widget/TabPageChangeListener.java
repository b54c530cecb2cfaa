package com.syrilin.widget;

import android.os.Build;
import android.support.v4.view.ViewPager;

/**
 * ViewPager翻页时移动指示器、切换选中tab，并转给PagerSlidingGradientColorTab的监听
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final PagerSlidingGradientColorTab tab;

	TabPageChangeListener(PagerSlidingGradientColorTab tab) {
		this.tab = tab;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (tab.pageChangeListener != null) {
			tab.pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 指示器随滑动跟到两个tab之间
		if (tab.indicator != null && tab.indicatorWidth > 0 && Build.VERSION.SDK_INT > 10) {
			tab.indicator.setX((position + positionOffset) * tab.indicatorWidth + tab.indicatorOffset);
		}
		if (tab.pageChangeListener != null) {
			tab.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		tab.selectedPosition = position;
		tab.setSelectedItem(position);
		if (tab.pageChangeListener != null) {
			tab.pageChangeListener.onPageSelected(position);
		}
	}
}
