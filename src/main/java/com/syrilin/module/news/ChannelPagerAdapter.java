package com.syrilin.module.news;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * 频道页：每个频道一个 NewsMainFChild，标题为频道名
 */
class ChannelPagerAdapter extends FragmentPagerAdapter {
	private final NewsMainFragment fragment;
	private final Handler handler = new Handler();

	ChannelPagerAdapter(NewsMainFragment fragment) {
		super(fragment.getFragmentManager());
		this.fragment = fragment;
	}

	@Override
	public Fragment getItem(int position) {
		return fragment.childFragments.get(position);
	}

	@Override
	public int getCount() {
		return fragment.childFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return fragment.channelItems.get(position).getName();
	}

	/**
	 * 频道页和主页面的Tab共用Activity的FragmentManager；主页面的ViewPager布局（正在执行事务）时
	 * 也会布局这里，那时不能再执行事务，所以放到下一个消息里提交
	 */
	@Override
	public void finishUpdate(final ViewGroup container) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				ChannelPagerAdapter.super.finishUpdate(container);
			}
		});
	}
}
