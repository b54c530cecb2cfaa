/*
 * Bottom navigation bar for a browser WebView. It inflates back, stop, forward, menu, home and
 * refresh buttons, and one onClick switch routes every click to WebView navigation, the popup menu
 * controller or activity changes. Full screen is the shared-preferences flag "full_mode"; flipping
 * it also swaps the visibility of the activity's top and bottom containers, and a second bar
 * holding page_back and page_full is inflated lazily into bottomview2. The load callbacks swap the
 * stop and forward buttons, and forwardLocked blocks forward navigation after going back lands on
 * the error page. The context must be an Activity, because views are looked up in it.
 */
package com.syrilin.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.syrilin.DaohangApplication;
import com.syrilin.LocalBaiduSearchActivity;
import com.syrilin.NightModeListener;
import com.syrilin.common.util.ActivityStack;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.module.news.NewsActivity;
import com.daohangforwifibrowser.R;
import com.syrilin.widget.PopupMenuController;
import com.pelvivia.log.Statistics;
import com.umeng.analytics.MobclickAgent;

public class NavBarView extends LinearLayout implements View.OnClickListener, NightModeListener {

	private final SharedPreferences prefs;
	private ImageButton backButton;
	private ImageButton stopButton;
	private ImageButton forwardButton;
	private ImageButton menuButton;
	private ImageButton homeButton;
	private ImageButton refreshButton;
	public PopupMenuController navHelper;
	/**
	 * Set when going back leaves the error page attached; while true, the forward button is
	 * neither enabled nor able to navigate.
	 */
	public boolean forwardLocked = false;
	private LinearLayout navBarLayout;
	private Context context;
	public WebView webView;
	private FrameLayout topView;
	private FrameLayout bottomView;
    /**
     * Stays null until initBottomView2 first runs, which makes that method run its inflation only
     * once.
     */
    private FrameLayout bottomView2;
	/**
	 * URL captured when stop is pressed, so refresh can reload it if the WebView reports no URL
	 * afterwards.
	 */
	private String lastUrl;

	public NavBarView(Context context,WebView webView,PopupMenuController navHelper) {
		super(context);
		this.context = context;
		this.webView = webView;
		this.navHelper = navHelper;
		// prefs must be assigned before initViews, which reads the full-mode flag.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.initViews();

	}

	private void initViews() {

		View view = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_nav_bar, this);
		
		// The casts to Activity throw if the context is not an Activity; topview and bottomview
		// belong to the activity layout, not to this bar.
		topView = (FrameLayout)((Activity)context).findViewById(R.id.topview);
		bottomView = (FrameLayout)((Activity)context).findViewById(R.id.bottomview);
		
		backButton = (ImageButton) view.findViewById(R.id.back);
		stopButton = (ImageButton) view.findViewById(R.id.stop);
		forwardButton = (ImageButton) findViewById(R.id.forward);
		menuButton = (ImageButton) view.findViewById(R.id.menu);
		homeButton = (ImageButton) view.findViewById(R.id.home);
		refreshButton = (ImageButton) view.findViewById(R.id.refresh);
		navBarLayout = (LinearLayout) view.findViewById(R.id.navBarLayout);

		backButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);

		navHelper.setMenuButton(menuButton);

		// When full mode was saved as on, the bars are hidden at construction. This works because
		// toggleBars flips them from their initial visible state.
		if (prefs.getBoolean("full_mode", false)) { // 全屏
			initBottomView2();
			toggleBars();
		}

	}
	
	/**
	 * 切换全屏设置
	 * @param context
	 */
	public static void toggleFullMode(Context context) {
		// Flips the persisted flag synchronously with commit, so a later read in the same process
		// sees the new value.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if(prefs.getBoolean("full_mode", false)) { // 需要从全屏状态下退出
			prefs.edit().putBoolean("full_mode", false).commit();
		} else { // 需要设置为全屏
			prefs.edit().putBoolean("full_mode", true).commit();
		}
	}

	/**
	 * 初始化底部view2
	 * */
	private void initBottomView2() {
		// Guarded by the null check so that repeated full-screen toggles don't add duplicate bars
		// to bottomview2.
		if(null == bottomView2) { // 第一执行时
			bottomView2 = (FrameLayout)((Activity)context).findViewById(R.id.bottomview2);
			View bottomBar = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_nav_bar2, null);
			bottomView2.addView(bottomBar);
			bottomBar.findViewById(R.id.page_back).setOnClickListener(this);
			bottomBar.findViewById(R.id.page_full).setOnClickListener(this);
		}
	}

	@SuppressLint("NewApi")
	private void toggleBars() {
		// Uses the top view's visibility as the only source of truth; the bottom view always
		// follows it. bottomView2 is not changed here.
		if(topView.getVisibility() == View.VISIBLE) {
			topView.setVisibility(View.GONE);
			bottomView.setVisibility(View.GONE);
		} else {
			topView.setVisibility(View.VISIBLE);
			bottomView.setVisibility(View.VISIBLE);
		}
	}
	
	public void setWebView(WebView web) {
		this.webView = web;
	}

	/**
	 * Each call flips both the saved flag and the bar visibility once, keeping the two in step;
	 * the second bar is created first so it exists in full mode.
	 */
	public void switchFullScreen(Context context) {
		initBottomView2();
		toggleFullMode(context);
		toggleBars();
	}

	/**
	 * During a load, stop replaces forward, and forward is disabled so it can't be pressed
	 * mid-load.
	 */
	public void onLoadStart(WebView view) {
		stopButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		forwardButton.setVisibility(View.GONE);
		forwardButton.setEnabled(false);
	}

	public void onLoadFinished(WebView view) {
		// Reads the webView field rather than the view parameter; forward is enabled only if
		// history allows it and it isn't locked.
		forwardButton.setEnabled(webView.canGoForward() && !forwardLocked);
		stopButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		forwardButton.setVisibility(View.VISIBLE);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {

		// Every branch dereferences webView and context, so a click is ignored while either is
		// null.
		if (webView == null || context == null) {
			return;
		}
		boolean existHistoryPage = false;

		switch (view.getId()) {
		case R.id.home:
			Statistics.onEvent(context, "zhuye");
			webView.onPause();
			ApplicationUtils.clearAndOpenMain(context);
			break;
		case R.id.refresh:
			// Refresh does nothing when the network check fails.
			if (!ApplicationUtils.isNetworkAvailable(true)) {
				break;
			}
			if (webView != null) {
				String url = webView.getUrl();
				// A null URL, for example after stop, falls back to the URL remembered when stop
				// was pressed; otherwise the current page reloads.
				if (url == null) {
					webView.loadUrl(lastUrl);
				} else {
					webView.reload();
				}
				navHelper.hide();
			}
			break;
		case R.id.back:

			navHelper.hide();
			if (webView.canGoBack()) {
				webView.goBack();
				// If the error page singleton is still attached after goBack, forward is locked so
				// the user can't step forward past it.
				if (ErrorPageView.getInstance(context).getParent() == null) {
					existHistoryPage = false;
				} else {
					existHistoryPage = true;
				}
				forwardLocked = existHistoryPage;
			} else {
				// With no history left, the WebView is paused and the activity finished before
				// choosing where to go next.
				if (context != null) {
					
					webView.onPause();
					((Activity)context).finish();
					
					// For pages opened from the local Baidu search, the main activity opens only
					// if the search activity is no longer on the stack. The return skips the later
					// menu hide and statistics event.
					if( context instanceof BrowserActivity && ((BrowserActivity) context).IsFromLocalBdSearch()){//如果来源于百度搜索
						if(ActivityStack.getInstance().containsActivity(LocalBaiduSearchActivity.class)){
						}else{
							ApplicationUtils.openMainActivity(context);
						}
						return;
					}
					
					
					//判断该页面是否从首页打开
					if( !DaohangApplication.getApplication().getIsHomeOpen() ){
						// Runs only when the home screen isn't open. It reopens the tab the news
						// activity came from, the push title bar's tab, or otherwise the main
						// activity.
						if (context instanceof NewsActivity) {
							ApplicationUtils.openMainTab(context, ((NewsActivity) context).backTabName);
						} else if (context instanceof PushActivity) {
							TitleBarView titleBarView = ((PushActivity) context).getTitleBar();
							if (titleBarView != null) {
								ApplicationUtils.openMainTab(context, titleBarView.getBackTabName());
							}
						} else {
							ApplicationUtils.openMainActivity(context);
						}
					}

				}
			}

			navHelper.hide();
			Statistics.onEvent(context, "houtui");
			break;
		case R.id.forward:
			if (webView.canGoForward() && !forwardLocked) {
				MobclickAgent.onEvent(context, "forwardNgB");
				webView.goForward();
				navHelper.hide();
				Statistics.onEvent(context, "qianjin");
			}
			break;
		case R.id.stop:
			// A missing or non-Integer tag counts as 0, which means stop mode. Any other integer
			// makes the button act as refresh.
			int modeTag = 0;
			Object tag = view.getTag();
			if (tag != null && tag instanceof Integer) {
				modeTag = ((Integer)tag).intValue();
			}
			if(modeTag == 0) {
				// Stop mode remembers the URL so the refresh branch can reload it later.
				lastUrl = webView.getUrl();
				webView.stopLoading();
				Statistics.onEvent(context, "stopload");
			} else {
				MobclickAgent.onEvent(context, "refreshNgB");
				
				// An empty URL loads the activity's intentData instead; this cast requires a
				// BrowserActivity context.
				if(TextUtils.isEmpty(webView.getUrl())) {
					webView.loadUrl(((BrowserActivity) context).intentData);
				} else {
					webView.reload();
				}
			}
			navHelper.hide();
			break;
		case R.id.menu:
			navHelper.toggle();
			Statistics.onEvent(context, "caidan");
			break;
		case R.id.page_back:
			// Same back handling as the main bar's back button, but for the full-screen bar; the
			// menu is only hidden at the end.
			if (webView.canGoBack()) {
				webView.goBack();
				if (ErrorPageView.getInstance(context).getParent() == null) {
					existHistoryPage = false;
				} else {
					existHistoryPage = true;
				}
				forwardLocked = existHistoryPage;
			} else {
				if (context != null) {

					webView.onPause();
					((Activity)context).finish();

					if( context instanceof BrowserActivity && ((BrowserActivity) context).IsFromLocalBdSearch()){//如果来源于百度搜索
						if(ActivityStack.getInstance().containsActivity(LocalBaiduSearchActivity.class)){
						}else{
							ApplicationUtils.openMainActivity(context);
						}
						return;
					}

					//判断该页面是否从首页打开
					if( !DaohangApplication.getApplication().getIsHomeOpen() ){
						if (context instanceof NewsActivity) {
							ApplicationUtils.openMainTab(context, ((NewsActivity) context).backTabName);
						} else if (context instanceof PushActivity) {
							TitleBarView titleBarView = ((PushActivity) context).getTitleBar();
							if (titleBarView != null) {
								ApplicationUtils.openMainTab(context, titleBarView.getBackTabName());
							}
						} else {
							ApplicationUtils.openMainActivity(context);
						}
					}
				}
			}

			navHelper.hide();
			Statistics.onEvent(context, "houtui");
			break;
		case R.id.page_full:
			// 全屏
			initBottomView2();
			// Makes sure the full-screen bar exists, then closes any open popup menu with
			// hideImmediately before flipping the flag and the bars.
			if(navHelper.isShowing()) {
				navHelper.hideImmediately();
			}
			toggleFullMode(context);
			toggleBars();
			Statistics.onEvent(context, "quanping");
			break;

		default:
			break;
		}
	}

	/**
	 * Lets callers lock or unlock forward navigation from outside, for example when an error page
	 * is shown.
	 */
	public void setForwardlock(boolean locked) {
		forwardLocked = locked;
	}

	@Override
	public void setNightMode(Boolean isNight) {

		// Every view is null-checked, so this is harmless before initViews. Each button gets its
		// night or day icon and the matching item background.
		if (navBarLayout != null) {
			navBarLayout.setBackgroundResource(isNight ? R.drawable.wbs_background_night_bg : R.drawable.bottom_bg);
		}
		if (backButton != null) {
			backButton.setImageResource(isNight ? R.drawable.navbar_back_night_normal : R.drawable.navbar_back_normal);
			backButton.setBackgroundResource(isNight ? R.drawable.menu_item_night_bg : R.drawable.menu_item_bg);
		}
		if (stopButton != null) {
			stopButton.setImageResource(isNight ? R.drawable.navbar_stop_night_normal : R.drawable.navbar_stop_normal);
			stopButton.setBackgroundResource(isNight ? R.drawable.menu_item_night_bg : R.drawable.menu_item_bg);
		}
		if (forwardButton != null) {
			forwardButton.setImageResource(isNight ? R.drawable.navbar_forward_night_selector : R.drawable.navbar_forward_selector);
			forwardButton.setBackgroundResource(isNight ? R.drawable.menu_item_night_bg : R.drawable.menu_item_bg);
		}
		if (menuButton != null) {
			menuButton.setImageResource(isNight ? R.drawable.navbar_menu_night_normal : R.drawable.navbar_menu_normal);
			menuButton.setBackgroundResource(isNight ? R.drawable.menu_item_night_bg : R.drawable.menu_item_bg);
		}
		if (homeButton != null) {
			homeButton.setImageResource(isNight ? R.drawable.navbar_home_night_normal : R.drawable.navbar_home_normal);
			homeButton.setBackgroundResource(isNight ? R.drawable.menu_item_night_bg : R.drawable.menu_item_bg);
		}
		if (refreshButton != null) {
			refreshButton.setImageResource(isNight ? R.drawable.navbar_refresh_night_normal : R.drawable.navbar_refresh_normal);
			refreshButton.setBackgroundResource(isNight ? R.drawable.menu_item_night_bg : R.drawable.menu_item_bg);
		}
	}
}
