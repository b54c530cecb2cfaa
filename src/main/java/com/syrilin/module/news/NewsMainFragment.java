package com.syrilin.module.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrilin.BaseFragment;
import com.daohangforwifibrowser.R;

/**
 * 新闻Tab。频道页（NewsMainFChild）还没有，这里只有放频道页的容器
 */
public class NewsMainFragment extends BaseFragment {

	public static NewsMainFragment newInstance() {
		return new NewsMainFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_news_main, container, false);
		applyNightMode(view);
		return view;
	}

	/**
	 * 返回键：有可以退回的子页面时处理并返回true；目前没有，交给Activity
	 */
	public boolean handleBack() {
		return false;
	}

	@Override
	public void setNightMode(Boolean isNight) {
		super.setNightMode(isNight);
		applyNightMode(getView());
	}

	private void applyNightMode(View view) {
		if (view != null) {
			view.setBackgroundColor(getResources().getColor(
					isNight ? R.color.wbs_background_night : R.color.wbs_background));
		}
	}
}
