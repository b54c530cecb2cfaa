package com.syrilin.module.news;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrilin.BaseFragment;
import com.syrilin.DaohangApplication;
import com.daohangforwifibrowser.R;
import com.syrilin.module.news.child.NewsMainFChild;
import com.syrilin.module.news.child.NewsReadManager;
import com.syrilin.module.news.model.ChannelItem;
import com.syrilin.module.news.model.NewsData;
import com.syrilin.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻Tab：顶部头条栏，频道标签，每个频道一页（NewsMainFChild）
 */
public class NewsMainFragment extends BaseFragment implements NewsSlidingCallback {

	int currentPosition;
	SharedPreferences prefs;
	final List<ChannelItem> channelItems = new ArrayList<ChannelItem>();
	final List<NewsMainFChild> childFragments = new ArrayList<NewsMainFChild>();
	NewsMainFChild currentChild;
	long pageKey;
	NewsSlidingLayout pageHost;
	Handler handler;
	private TextView topNewsView;

	public static NewsMainFragment newInstance() {
		return new NewsMainFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		handler = new RefreshHandler(this);
		pageKey = System.currentTimeMillis();
		View view = inflater.inflate(R.layout.fragment_news_main, container, false);
		pageHost = (NewsSlidingLayout) view;
		pageHost.setCallback(this);
		topNewsView = (TextView) view.findViewById(R.id.news_top_news);
		topNewsView.setOnClickListener(new TopNewsClickListener(this));

		if (channelItems.isEmpty()) {
			// 已读记录由 SaveNewsService 在主界面退出时保存，这里读回
			NewsReadManager.getInstance().load(getActivity());
			loadChannels();
			for (ChannelItem item : channelItems) {
				NewsMainFChild child = NewsMainFChild.newInstance(item.getId());
				child.setNightMode(isNight);
				childFragments.add(child);
			}
		}
		for (NewsMainFChild child : childFragments) {
			child.setRefreshHandler(handler);
		}
		// 上次选中的频道（按id保存在 checkedtype）
		int checkedId = prefs.getInt("checkedtype", -1);
		int position = 0;
		for (int i = 0; i < channelItems.size(); i++) {
			if (channelItems.get(i).getId() == checkedId) {
				position = i;
			}
		}
		ViewPager pager = (ViewPager) view.findViewById(R.id.news_pager);
		pager.setAdapter(new ChannelPagerAdapter(this));
		pager.setCurrentItem(position);
		PagerSlidingTabStrip strip = (PagerSlidingTabStrip) view.findViewById(R.id.news_channel_strip);
		strip.setIndicatorColor(getResources().getColor(R.color.news_top_bar_text));
		strip.setViewPager(pager);
		ChannelPageChangeListener listener = new ChannelPageChangeListener(this);
		strip.setOnPageChangeListener(listener);
		if (!channelItems.isEmpty()) {
			listener.onPageSelected(position);
		}
		// 频道首次加载需要时间，稍后再刷新头条栏
		new Thread(new DelayedRefreshRunnable(this)).start();
		applyNightMode(view);
		return view;
	}

	/**
	 * 读出选中的频道（按orderId排序）；表还是空的时先写入默认频道
	 */
	private void loadChannels() {
		SQLiteDatabase db = DaohangApplication.getApplication().getSQLHelper().getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT id, name FROM " + SQLHelper.TABLE_CHANNEL
				+ " WHERE selected = ? ORDER BY orderId", new String[] { "1" });
		try {
			if (cursor.getCount() == 0) {
				int[] ids = getResources().getIntArray(R.array.news_channel_ids);
				String[] names = getResources().getStringArray(R.array.news_channel_names);
				for (int i = 0; i < ids.length; i++) {
					ContentValues values = new ContentValues();
					values.put("id", ids[i]);
					values.put("name", names[i]);
					values.put("orderId", i);
					values.put("selected", 1);
					db.insert(SQLHelper.TABLE_CHANNEL, null, values);
					channelItems.add(new ChannelItem(ids[i], names[i]));
				}
			}
			while (cursor.moveToNext()) {
				channelItems.add(new ChannelItem(cursor.getInt(0), cursor.getString(1)));
			}
		} finally {
			cursor.close();
		}
	}

	/** 头条栏显示当前频道的第一条新闻；没有数据或头条栏已收起时隐藏 */
	void updateTopNewsView() {
		if (topNewsView == null) {
			return;
		}
		NewsData top = currentChild != null ? currentChild.getTopNews() : null;
		if (top == null || pageHost.isHeaderCollapsed()) {
			topNewsView.setVisibility(View.GONE);
		} else {
			topNewsView.setText(top.getT());
			topNewsView.setVisibility(View.VISIBLE);
		}
	}

	void handleTopNewsClick() {
		if (currentChild != null) {
			currentChild.openTopNews();
		}
	}

	/**
	 * 返回键：头条栏收起时先展开它并返回true；否则交给Activity
	 */
	public boolean handleBack() {
		return pageHost != null && pageHost.expandHeader();
	}

	@Override
	public void onPageChanged(int newPageIndex) {
		updateTopNewsView();
	}

	@Override
	public void onScrollProgress(int index, float progress) {
	}

	@Override
	public void onScrollStart() {
	}

	@Override
	public void setNightMode(Boolean isNight) {
		super.setNightMode(isNight);
		applyNightMode(getView());
		for (NewsMainFChild child : childFragments) {
			child.setNightMode(isNight);
		}
	}

	private void applyNightMode(View view) {
		if (view != null) {
			view.setBackgroundColor(getResources().getColor(
					isNight ? R.color.wbs_background_night : R.color.wbs_background));
		}
	}
}
