/*
 * Shows the novel home screen: a header with a banner carousel and four shortcut tiles, above a
 * list of categories and books. When the page first becomes visible without data,
 * setUserVisibleHint builds the header, shows any cached JSON at once, then requests fresh data.
 * NovelLoadCallback parses the reply and calls showNovelBean. The first time, showNovelBean
 * attaches the header and creates NovelAdapter; afterwards it only swaps the items. Taps on tiles,
 * category rows and books launch a reader plugin with a URL when it is installed and otherwise
 * open a web page, usually recording a statistics event.
 */
package com.syrilin.module.novel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrilin.BaseFragment;
import com.syrilin.common.http.HttpClient2;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.UrlOpener;
import com.syrilin.module.game.model.Banner;
import com.syrilin.module.novel.model.NovelBanner;
import com.syrilin.module.novel.model.NovelBean;
import com.syrilin.module.novel.model.NovelCategory;
import com.syrilin.module.novel.model.NovelData;
import com.syrilin.widget.BannerGalleryView;
import com.syrilin.widget.CustomListView;
import com.daohangforwifibrowser.R;
import com.pelvivia.log.Statistics;

import java.util.List;

public class NovelFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	public BannerGalleryView bannerGallery; // Banner轮播图
	TextView categoryText1;
	TextView categoryText2;
	TextView categoryText3;
	TextView categoryText4;

	View emptyView;
	View loadingView;

	View divider1;
	View divider2;
	View divider3;
	/**
	 * Set in onAttach; the adapter and the load callback read it for resources, launching, toasts
	 * and caching.
	 */
	Activity activity;

	private LinearLayout fourthCategoryLayout;
	private LinearLayout categoryContainer;
	private NovelAdapter novelAdapter;
	private LinearLayout firstCategoryLayout;
	private LinearLayout headView;
	private LinearLayout secondCategoryLayout;
	private LinearLayout thirdCategoryLayout;
	private LayoutInflater inflater;
	private CustomListView listView;

	/**
	 * Divisor for the banner width: onResume sets bannerWidth to screen width / 3.6, so 1080 px
	 * gives 300.
	 */
	private final float scaleFactor = (float) 3.6;
	/**
	 * Web pages opened when the reader plugin is not installed; several of them point to the same
	 * page.
	 */
	private final String allBooksUrl = "http://novels.example/m/quanbenmianfei.html";
	private final String rankUrl = "http://novels.example/m/rank.html";
	private final String searchUrl = "http://novels.example/m/search.html";
	private final String bookshelfUrl = "http://novels.example/m/my_store.html";
	/**
	 * Endpoint whose JSON reply is parsed into NovelBean by NovelLoadCallback.
	 */
	private final String readerPackageUrl = "http://novels.example/app/index.php?c=browserApi&a=readerPackage";
	private final String freeZoneUrl = "http://novels.example/m/quanbenmianfei.html";
	private final String recommendedUrl = "http://novels.example/m/quanbenmianfei.html";
	private final String girlsBooksUrl = "http://novels.example/m/shuku.html";
	private final String boysBooksUrl = "http://novels.example/m/shuku.html";

	/**
	 * Becomes true once a non-null bean has been shown, from cache or network; after that,
	 * NovelLoadCallback keeps the list on screen instead of the empty view when a refresh fails.
	 */
	boolean dataLoaded = false;
	/**
	 * Stays 0 until onResume runs; showNovelBean passes it to the banner view.
	 */
	private int bannerWidth = 0;

	public static NovelFragment newInstance() {
		return new NovelFragment();
	}

	/**
	 * Needs the fragment's root view, so it is called only from setUserVisibleHint after
	 * isVisible() is true. The header is inflated here, but showNovelBean is what adds it to the
	 * list.
	 */
	private void initHeaderView(View view) {
		headView = (LinearLayout) inflater.inflate(R.layout.fragment_novel_head,
				null);
		categoryContainer = (LinearLayout) headView
				.findViewById(R.id.novel_category);
		firstCategoryLayout = (LinearLayout) headView
				.findViewById(R.id.layoutOne);
		secondCategoryLayout = (LinearLayout) headView
				.findViewById(R.id.layoutTwo);
		thirdCategoryLayout = (LinearLayout) headView
				.findViewById(R.id.layoutThree);
		fourthCategoryLayout = (LinearLayout) headView
				.findViewById(R.id.LayoutFour);

		categoryText1 = (TextView) headView.findViewById(R.id.layout_category1);
		categoryText2 = (TextView) headView.findViewById(R.id.layout_category2);
		categoryText3 = (TextView) headView.findViewById(R.id.layout_category3);
		categoryText4 = (TextView) headView.findViewById(R.id.layout_category4);

		divider1 = headView.findViewById(R.id.novel_divider1);
		divider2 = headView.findViewById(R.id.novel_divider2);
		divider3 = headView.findViewById(R.id.novel_divider3);

		firstCategoryLayout.setOnClickListener(this);
		secondCategoryLayout.setOnClickListener(this);
		thirdCategoryLayout.setOnClickListener(this);
		fourthCategoryLayout.setOnClickListener(this);
		// 初始化Banner轮播图
		bannerGallery = (BannerGalleryView) headView
				.findViewById(R.id.framelayout_banner);

		listView = (CustomListView) view.findViewById(R.id.lv_novel);
		bannerGallery.setListView(listView);
		listView.setOnItemClickListener(this);

		loadingView = view.findViewById(R.id.novelLoadingView);
		emptyView = view.findViewById(R.id.news_emptyview);
		// Tapping the empty view retries the network load through onClick.
		emptyView.setOnClickListener(this);
	}

	/**
	 * Latest parsed data, null until the cache or the network yields a bean. NovelLoadCallback
	 * writes it, and both that callback and setUserVisibleHint check it.
	 */
	NovelBean novelBean;

	void showNovelBean(NovelBean novelBean) {
		// A null bean is ignored, so a failed parse leaves the screen as it was.
		if (novelBean != null) {
			dataLoaded = true;
			List<Object> datas = NovelBean.changData(novelBean);
			// Banners are replaced only when the reply has at least one, so an empty banner list
			// keeps the current carousel.
			if (novelBean.banner != null && novelBean.banner.size() > 0) {
				List<Banner> banners = NovelBanner
						.changBanner(novelBean.banner);
				if (banners != null) {
					bannerGallery.setBanners(bannerWidth, banners,
							"xiaoshuobanner");
				}
			}
			// A null adapter marks the first show. The header is added and the adapter created
			// only then, so later loads, such as the network reply after cached data, only refresh
			// the items.
			if (novelAdapter != null) {
				novelAdapter.setItems(datas);
			} else {

				loadingView.setVisibility(View.GONE);
				// Added as not selectable, so header taps never reach onItemClick. It is added
				// before setAdapter so the list wraps the adapter with it.
				listView.addHeaderView(headView, null, false);
				// The adapter starts in the current isNight mode, so rows are styled correctly on
				// their first draw.
				novelAdapter = new NovelAdapter(NovelFragment.this, activity,
						datas, isNight);
				listView.setAdapter(novelAdapter);
			}
		}
	}

	/**
	 * 夜间模式
	 * 
	 * @param nightMode
	 */
	private void applyNightMode(Boolean nightMode) {
		// The mode is stored first so an adapter created later in showNovelBean starts with it.
		// Each view is null-checked because this can run before initHeaderView has inflated the
		// header.
		this.isNight = nightMode;
		if (categoryContainer != null) {
			if (nightMode) {
				categoryContainer
						.setBackgroundResource(R.drawable.wbs_title_bg_night_2);
			} else {
				categoryContainer
						.setBackgroundResource(R.drawable.video_group_item_bg);
			}
		}
		if (firstCategoryLayout != null) {
			firstCategoryLayout
					.setBackgroundResource(nightMode ? R.drawable.website_item_videofragment_nightbg
							: R.drawable.website_item_bg);
		}
		if (secondCategoryLayout != null) {
			secondCategoryLayout
					.setBackgroundResource(nightMode ? R.drawable.website_item_videofragment_nightbg
							: R.drawable.website_item_bg);
		}
		if (thirdCategoryLayout != null) {
			thirdCategoryLayout
					.setBackgroundResource(nightMode ? R.drawable.website_item_videofragment_nightbg
							: R.drawable.website_item_bg);
		}
		if (fourthCategoryLayout != null) {
			fourthCategoryLayout
					.setBackgroundResource(nightMode ? R.drawable.website_item_videofragment_nightbg
							: R.drawable.website_item_bg);
		}
		if (divider1 != null) {
			divider1.setBackgroundColor(activity.getResources().getColor(
					nightMode ? R.color.game_line
							: R.color.video_category_divider_day));
		}
		if (divider2 != null) {
			divider2.setBackgroundColor(activity.getResources().getColor(
					nightMode ? R.color.game_line
							: R.color.video_category_divider_day));
		}
		if (divider3 != null) {
			divider3.setBackgroundColor(activity.getResources().getColor(
					nightMode ? R.color.game_line
							: R.color.video_category_divider_day));
		}
		if (categoryText1 != null) {
			categoryText1.setTextColor(activity.getResources().getColor(
					nightMode ? R.color.txt_header_color : R.color.txt_black));
		}
		if (categoryText2 != null) {
			categoryText2.setTextColor(activity.getResources().getColor(
					nightMode ? R.color.txt_header_color : R.color.txt_black));
		}
		if (categoryText3 != null) {
			categoryText3.setTextColor(activity.getResources().getColor(
					nightMode ? R.color.txt_header_color : R.color.txt_black));
		}
		if (categoryText4 != null) {
			categoryText4.setTextColor(activity.getResources().getColor(
					nightMode ? R.color.txt_header_color : R.color.txt_black));
		}

	}

	/**
	 * Each call starts a new request, for example on each tap of the empty view. The callback
	 * shows loading, then the data, or the empty view on failure.
	 */
	public void loadData() {
		HttpClient2
				.getInstance()
				.request(readerPackageUrl,
						new NovelLoadCallback(NovelFragment.this,
								NovelBean.class));
	}

	@Override
	public void onAttach(Activity attachedActivity) {
		super.onAttach(attachedActivity);
		activity = getActivity();
	}

	@Override
	public void onClick(View v) {
		// The four tiles follow one pattern. With the plugin installed, an explicit intent goes to
		// its bridge activity with action "2" and a target URL; the fourth tile uses action "1"
		// and sends no URL. Without the plugin, the matching web page opens. The statistics event
		// is recorded in both cases.
		switch (v.getId()) {
		case R.id.layoutOne:
			if (NovelPluginManager.isPluginInstalled(activity)) {
				// 已经安装插件
				ComponentName componentName = new ComponentName(
						"com.book2345.readerplugin",
						"com.book2345.reader.BrigeActivity");
				Intent intent = new Intent();
				intent.setComponent(componentName);
				intent.setAction("2");
				intent.putExtra("url",
						"http://novels.example/app/index.php/c/bookStore/a/beatBoard/");
				NovelPluginManager.launchPlugin(activity, intent);
			} else {
				UrlOpener.openUrl(activity, recommendedUrl);
			}
			Statistics.onEvent(activity, "xiaoshuolianj1");
			break;
		case R.id.layoutTwo:
			if (NovelPluginManager.isPluginInstalled(activity)) {
				// 已经安装插件
				ComponentName componentName = new ComponentName(
						"com.book2345.readerplugin",
						"com.book2345.reader.BrigeActivity");
				Intent intent = new Intent();
				intent.setComponent(componentName);
				intent.setAction("2");
				intent.putExtra("url",
						"http://novels.example/app/index.php/c/rank/");
				NovelPluginManager.launchPlugin(activity, intent);
			} else {
				UrlOpener.openUrl(activity, rankUrl);
			}
			Statistics.onEvent(activity, "xiaoshuolianj2");
			break;
		case R.id.layoutThree:
			if (NovelPluginManager.isPluginInstalled(activity)) {
				// 已经安装插件
				ComponentName componentName = new ComponentName(
						"com.book2345.readerplugin",
						"com.book2345.reader.BrigeActivity");
				Intent intent = new Intent();
				intent.setComponent(componentName);
				intent.setAction("2");
				intent.putExtra("url",
						"http://novels.example/app/index.php?c=search&a=page");
				NovelPluginManager.launchPlugin(activity, intent);
			} else {
				UrlOpener.openUrl(activity, searchUrl);
			}
			Statistics.onEvent(activity, "xiaoshuolianj3");
			break;
		case R.id.LayoutFour:
			if (NovelPluginManager.isPluginInstalled(activity)) {
				// 已经安装插件
				ComponentName componentName = new ComponentName(
						"com.book2345.readerplugin",
						"com.book2345.reader.BrigeActivity");
				Intent intent = new Intent();
				intent.setComponent(componentName);
				intent.setAction("1");
				NovelPluginManager.launchPlugin(activity, intent);
			} else {
				UrlOpener.openUrl(activity, bookshelfUrl);
			}
			Statistics.onEvent(activity, "xiaoshuolianj4");
			break;
		// Retry after a failed first load.
		case R.id.news_emptyview:

			loadData();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept for initHeaderView, which runs later, when the page becomes visible.
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.fragment_novel, container, false);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the carousel's auto-scroll once the view is torn down.
		if (bannerGallery != null) {
			bannerGallery.stopAutoScroll();
		}
		fragmentRef = null;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long l) {
		// position counts the single header view added in showNovelBean, so position - 1 is the
		// adapter index; for example, tapping the first list row gives position 1 and adapter item
		// 0.
		int itemType = novelAdapter.getItemViewType(position - 1);
		if (itemType == 0) {
			NovelCategory categoryBean = (NovelCategory) novelAdapter
					.getItem(position - 1);
			// Category rows act only when they have a link. With the plugin, that link is passed
			// on. Without it, the web page is chosen by the category's display text, and text that
			// matches none of the four labels does nothing.
			if (categoryBean != null
					&& !TextUtils.isEmpty(categoryBean.mCategoryUrl)) {
				if (NovelPluginManager.isPluginInstalled(activity)) {
					// 已经安装插件
					ComponentName componentName = new ComponentName(
							"com.book2345.readerplugin",
							"com.book2345.reader.BrigeActivity");
					Intent intent = new Intent();
					intent.setComponent(componentName);
					intent.setAction("2");
					intent.putExtra("url", categoryBean.mCategoryUrl);
					NovelPluginManager.launchPlugin(activity, intent);
				} else {
					if (categoryBean.mCategoryText.equals("免费专区")) {
						UrlOpener.openUrl(activity, freeZoneUrl);
						Statistics.onEvent(activity, "xiaoshuomianfei");
					} else if (categoryBean.mCategoryText.equals("全本推荐")) {
						UrlOpener.openUrl(activity, freeZoneUrl);
						Statistics.onEvent(activity, "xiaoshuoquanben");
					} else if (categoryBean.mCategoryText.equals("女生最爱")) {
						UrlOpener.openUrl(activity, girlsBooksUrl);
						Statistics.onEvent(activity, "xiaoshuonvsheng");
					} else if (categoryBean.mCategoryText.equals("男生必读")) {
						UrlOpener.openUrl(activity, boysBooksUrl);
						Statistics.onEvent(activity, "xiaoshuonansheng");
					}
				}
			}
			return;
		}
		// Any row that is not type 0 is treated as a book.
		NovelData novelDataBean = (NovelData) novelAdapter
				.getItem(position - 1);
		// The plugin gets link and the web fallback uses mobile_link; in either case nothing opens
		// if the field is empty.
		if (NovelPluginManager.isPluginInstalled(activity)) {
			// 已经安装插件
			if (novelDataBean != null
					&& !TextUtils.isEmpty(novelDataBean.link)) {
				ComponentName componentName = new ComponentName(
						"com.book2345.readerplugin",
						"com.book2345.reader.BrigeActivity");
				Intent intent = new Intent();
				intent.setComponent(componentName);
				intent.setAction("2");
				intent.putExtra("url", novelDataBean.link);
				NovelPluginManager.launchPlugin(activity, intent);
			}
		} else {
			if (!TextUtils.isEmpty(novelDataBean.mobile_link)) {
				UrlOpener.openUrl(activity, novelDataBean.mobile_link);
			}
		}
		// The event name is the item's umengTag. It is sent only when the tag is present, whether
		// or not a page opened.
		if (!TextUtils.isEmpty(novelDataBean.umengTag)) {
			Statistics.onEvent(activity, novelDataBean.umengTag);
		}
	}

	@Override
	public void onPause() {
		// Stopped before the base pause; onResume starts it again.
		if (bannerGallery != null) {
			bannerGallery.stopAutoScroll();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		try {

			if (bannerGallery != null) {
				bannerGallery.startAutoScroll();
			}
			// Recomputed on each resume, so the next showNovelBean uses the current screen width.
			// Exceptions here are only logged, so the base onResume still runs.
			bannerWidth = (int) (ApplicationUtils.getScreenWidth((Context) activity) / scaleFactor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	public void setNightMode(Boolean nightMode) {
		super.setNightMode(nightMode);
		// Header views are recoloured directly. List rows pick up the new flag when the adapter
		// rebinds them after notifyDataSetChanged.
		applyNightMode(nightMode);
		if (novelAdapter != null) {
			novelAdapter.nightMode = nightMode;
			novelAdapter.notifyDataSetChanged(); // 刷新整个列表的item
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs only while the view is shown, the page is visible to the user and no bean exists.
		// Once a bean has been parsed, this block is skipped, so the header is built and the
		// request sent only on a visible pass that finds no data.
		if (isVisible() && isVisibleToUser && novelBean == null) {
			initHeaderView(getView());
			// Cached JSON fills the page before the network answers. A cache that does not parse
			// shows the loading view instead.
			String json = NovelDataCache.getNovelData(activity);
			if (!TextUtils.isEmpty(json)) {
				try {
					novelBean = JSON.parseObject(json,
							NovelBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (novelBean != null) {
					emptyView.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);
					showNovelBean(novelBean);
				} else {
					loadingView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
				}
			}

			// Refreshes from the network even when cached data was just shown.
			loadData();
			if (bannerGallery != null) {
				if (isVisibleToUser) {
					bannerGallery.startAutoScroll();
				} else {
					bannerGallery.stopAutoScroll();
				}
			}
			// Applied after initHeaderView, so the freshly inflated header gets the current mode.
			applyNightMode(isNight);
		}
	}

	NovelFragment fragmentRef;

}
