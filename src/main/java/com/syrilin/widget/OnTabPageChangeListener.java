package com.syrilin.widget;

/**
 * PagerSlidingTabStrip转发ViewPager页面变化的回调
 */
public interface OnTabPageChangeListener {
    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
