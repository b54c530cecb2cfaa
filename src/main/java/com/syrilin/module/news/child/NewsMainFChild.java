package com.syrilin.module.news.child;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daohangforwifibrowser.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrilin.common.http.HttpClient2;
import com.syrilin.common.http.HttpParams;
import com.syrilin.module.news.model.NewsData;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个新闻频道的列表页：下拉刷新、滑到底加载下一页，首页数据缓存在 "news" 配置里（键为频道id）
 */
public class NewsMainFChild extends Fragment {
	static final String NEWS_URL = "http://m.newsportal.example/api/news";
	private static final long BAR_SHOW_TIME = 2000;

	Context context;
	int channelId;
	/** 0 首次加载，1 下拉刷新，2 加载下一页 */
	int loadType;
	int page;
	boolean hasMore;
	boolean loading;
	boolean hasCachedData;
	boolean nightMode;
	boolean barHidden = true;
	long lastRefreshTime = -1;
	private long pageKey;
	private long loadedKey = -1;
	private boolean selected;
	final ArrayList<NewsData> newsList = new ArrayList<NewsData>();
	NewsListAdapter newsAdapter;
	PullToRefreshListView refreshView;
	ListView listView;
	View footerView;
	View topBar;
	View emptyLayout;
	TextView emptyText;
	View loadingView;
	android.content.SharedPreferences sharedPreferences;
	android.content.SharedPreferences.Editor editor;
	private final Handler handler = new Handler();
	private Handler refreshHandler;

	public static NewsMainFChild newInstance(int channelId) {
		NewsMainFChild child = new NewsMainFChild();
		Bundle args = new Bundle();
		args.putInt("channelId", channelId);
		child.setArguments(args);
		return child;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		channelId = getArguments().getInt("channelId");
		View view = inflater.inflate(R.layout.news_child, container, false);
		topBar = view.findViewById(R.id.news_top_bar);
		refreshView = (PullToRefreshListView) view.findViewById(R.id.news_refresh_list);
		listView = refreshView.getRefreshableView();
		emptyLayout = view.findViewById(R.id.news_empty_layout);
		emptyText = (TextView) view.findViewById(R.id.news_empty_text);
		loadingView = view.findViewById(R.id.news_loading);
		footerView = inflater.inflate(R.layout.news_child_footer, listView, false);
		listView.addFooterView(footerView);

		newsAdapter = new NewsListAdapter(getActivity(), nightMode);
		newsAdapter.setNewsData(newsList);
		refreshView.setOnRefreshListener(new NewsRefreshListener(this));
		refreshView.setOnPullEventListener(new NewsRefreshTimeListener(this));
		refreshView.setOnLastItemVisibleListener(new NewsLoadMoreListener(this));
		refreshView.setOnScrollListener(new NewsScrollListener(this));
		listView.setOnItemClickListener(new NewsItemClickListener(this));
		emptyLayout.setOnClickListener(new RetryClickListener(this));
		handler.post(new SetAdapterRunnable(this));

		// 先显示缓存的首页，再按需联网
		sharedPreferences = context.getSharedPreferences("news", Context.MODE_PRIVATE);
		String cached = sharedPreferences.getString(channelId + "", null);
		loadType = 0;
		hasCachedData = cached != null && parseNews(cached);
		lastRefreshTime = -1;
		setNightMode(nightMode);
		loadIfNewPage();
		return view;
	}

	/** 主页面的刷新消息处理：列表换了内容后发消息1，让主页面更新头条栏 */
	public void setRefreshHandler(Handler refreshHandler) {
		this.refreshHandler = refreshHandler;
	}

	/** 主页面每次创建视图给一个新的key，频道在这个key下第一次被选中时加载 */
	public void setPageKey(long key) {
		pageKey = key;
	}

	public void onSelected() {
		selected = true;
		loadIfNewPage();
	}

	private void loadIfNewPage() {
		if (selected && listView != null && loadedKey != pageKey) {
			loadedKey = pageKey;
			loadType = 0;
			loadNews();
		}
	}

	public void loadNews() {
		if (loading) {
			return;
		}
		loading = true;
		if (loadType == 0 && !hasCachedData) {
			emptyLayout.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
		}
		if (loadType == 2) {
			setFooterText(getString(R.string.news_loading_more));
		}
		HttpParams params = new HttpParams();
		params.put("channel", String.valueOf(channelId));
		params.put("page", String.valueOf(loadType == 2 ? page + 1 : 1));
		HttpClient2.getInstance().request(NEWS_URL, params, new NewsResponseHandler(this, NewsData.class));
	}

	/**
	 * 解析 {"data":[NewsData...],"more":true}：下一页接在后面，否则替换列表。没有新闻返回false
	 */
	boolean parseNews(String json) {
		List<NewsData> list = null;
		boolean more = false;
		try {
			JSONObject object = JSON.parseObject(json);
			JSONArray data = object.getJSONArray("data");
			if (data != null) {
				list = data.toJavaList(NewsData.class);
			}
			more = object.getBooleanValue("more");
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadingView.setVisibility(View.GONE);
		if (list == null || list.isEmpty()) {
			if (loadType == 2) {
				hasMore = false;
				setFooterText(getString(R.string.isoldest));
			} else if (newsList.isEmpty()) {
				emptyText.setText(R.string.nodata_clicktorefresh);
				emptyLayout.setVisibility(View.VISIBLE);
			}
			return false;
		}
		hasMore = more;
		if (loadType == 2) {
			page++;
		} else {
			if (loadType == 1) {
				showTopBar(countNew(list));
			}
			newsList.clear();
			page = 1;
		}
		newsList.addAll(list);
		newsAdapter.notifyDataSetChanged();
		emptyLayout.setVisibility(View.GONE);
		lastRefreshTime = System.currentTimeMillis();
		if (refreshHandler != null) {
			refreshHandler.sendEmptyMessage(1);
		}
		return true;
	}

	private int countNew(List<NewsData> list) {
		int count = 0;
		for (NewsData data : list) {
			boolean known = false;
			for (NewsData old : newsList) {
				if (old.getId() != null && old.getId().equals(data.getId())) {
					known = true;
					break;
				}
			}
			if (!known) {
				count++;
			}
		}
		return count;
	}

	/** 下拉刷新后顶部提示更新了几条，过一会儿收起 */
	private void showTopBar(int count) {
		((TextView) topBar).setText(count > 0 ? getString(R.string.news_updated, count)
				: getString(R.string.news_no_update));
		topBar.setVisibility(View.VISIBLE);
		barHidden = false;
		handler.postDelayed(new HideBarRunnable(this), BAR_SHOW_TIME);
	}

	void setFooterText(String text) {
		((TextView) footerView.findViewById(R.id.news_footer_text)).setText(text);
	}

	/** 列表是否在顶部（还没有视图时算在顶部） */
	public boolean isAtTop() {
		return listView == null || listView.getFirstVisiblePosition() == 0;
	}

	/** 当前列表的第一条（头条），没有数据时为null */
	public NewsData getTopNews() {
		return newsList.isEmpty() ? null : newsList.get(0);
	}

	/** 打开头条，与点列表第一条相同 */
	public void openTopNews() {
		if (listView != null) {
			new NewsItemClickListener(this).onItemClick(listView, null, 1, 0);
		}
	}

	public void setNightMode(boolean night) {
		nightMode = night;
		if (newsAdapter != null) {
			newsAdapter.setNightMode(night);
			newsAdapter.notifyDataSetChanged();
		}
		if (refreshView != null) {
			refreshView.setBackgroundColor(getResources().getColor(
					night ? R.color.wbs_background_night : R.color.wbs_background));
		}
	}
}
