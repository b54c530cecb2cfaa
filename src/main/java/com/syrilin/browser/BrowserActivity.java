/*
 * Hosts one WebView between a title bar and a bottom navigation bar. It loads the URL carried by
 * the launching intent (its data, a search query, or a built search URL), or a default page. It is
 * the BrowserEventListener for the WebView built by BrowserWebViewFactory, so page start,
 * progress, title, error and finish callbacks land here. They update the bars, an error overlay,
 * and the current URL kept in intentData. While a page loads it injects the script held in mHook
 * into pages matching an include keyword and no blacklist keyword. It also manages fullscreen
 * custom views, a video broadcast receiver, and rebuilding the WebView for local-search intents.
 */
package com.syrilin.browser;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.syrilin.BaseActivity;
import com.syrilin.DaohangApplication;
import com.syrilin.LocalBaiduSearchActivity;
import com.syrilin.common.util.ActivityStack;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.UrlUtils;
import com.syrilin.module.setting.AdBlockSettings;
import com.syrilin.module.setting.BrowserSettingsManager;
import com.syrilin.module.video.VideoConfigManager;
import com.syrilin.module.news.NewsActivity;
import com.syrilin.widget.PopupMenuController;
import com.daohangforwifibrowser.R;
import com.pelvivia.log.Statistics;

import java.util.ArrayList;

public class BrowserActivity extends BaseActivity implements
		BrowserEventListener {

	/**
	 * Static, so it is shared by all instances. It is set in onCreate and cleared in onDestroy, so
	 * the last of those calls on any instance decides its value.
	 */
	public static String mHook;
	public static final int FILECHOOSER_RESULTCODE = 17;
	public static final String VIDEO_ERROR_DESC = "errorDesc";
	public static final int REQUEST_VIDEO = 1000;

	public static final int RESULT_VIDEO_ERROR = 1001;

	public boolean isFirst = false;

	/**
	 * Loaded whenever the launching intent yields no valid URL.
	 */
	protected final String DEFAULT_URL = "http://m.portal.example";

	// 全屏显示用的布局参数
	protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
	protected static final FrameLayout.LayoutParams COVER_SCREEN_GRAVITY_CENTER = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

	private FrameLayout topContainer;
	private FrameLayout webViewContainer;
	private FrameLayout bottomContainer;
	protected FrameLayout mFullscreenContainer;

	protected TitleBarView titleBar;

	protected Intent urlIntent;
	protected WebView webView;
	private WebContextMenuController control;
	private NavBarView bottomBar;
	private BrowserWebViewFactory webViewHelper;
	public PopupMenuController menuPopupWindow;

	public static boolean firstShow = true;

	private boolean fromLocalBdSearch = false;
	private String statistics;
	/**
	 * The current page address. It is written by onCreate, onNewIntent, onPageFinished,
	 * setWebTitle and shouldOverrideUrlLoading, and read as a title fallback.
	 */
	public String intentData;
	private View customView;
	/**
	 * Saved by showCustomView and restored by onHideCustomView.
	 */
	private int previousOrientation;
	private WebChromeClient.CustomViewCallback customViewCallback;

	// 拦截的包含注入js地址关键字
	private ArrayList<String> includeKeywords;
	// 全黑名单地址关键字
	private ArrayList<String> excludeKeywords;
	// 播放视频广播接受者
	VideoResultReceiver videoReceiver;
	// 网页错误时候的布局
	private ErrorPageView errorPageView;

	/**
	 * Plain substring match against the blacklist; a null URL or null list counts as not excluded.
	 * An empty keyword would exclude every URL, since contains("") is true.
	 */
	private boolean isExcludedUrl(String urlWhiteList) {
		if (urlWhiteList == null || excludeKeywords == null) {
			return false;
		} else {
			int size = excludeKeywords.size();
			for (int i = 0; i < size; i++) {
				if (urlWhiteList.contains(excludeKeywords.get(i))) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Same substring match as isExcludedUrl, but with no null check on the list; onProgressChanged
	 * checks includeKeywords for null before calling it.
	 */
	private boolean containsKeyword(String url) {
		if (url != null) {
			int size = includeKeywords.size();
			for (int i = 0; i < size; i++) {
				if (url.contains(includeKeywords.get(i))) {
					String result = (String) includeKeywords.get(i);
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Must run after webView is built, because the popup menu, nav bar, title bar and error page
	 * all take the current WebView. In onCreate this runs before intentData is read from the
	 * intent, so the title starts as the hint text.
	 */
	private void initViews() {
		topContainer = (FrameLayout) findViewById(R.id.topview);
		webViewContainer = (FrameLayout) findViewById(R.id.mainWebView);
		bottomContainer = (FrameLayout) findViewById(R.id.bottomview);
		menuPopupWindow = new PopupMenuController(this, webView);
		bottomBar = new NavBarView(this, webView, menuPopupWindow);
		bottomContainer.addView(bottomBar);
		titleBar = new TitleBarView(this, webView);
		titleBar.setTitle(intentData != null ? intentData : getString(R.string.url_enter_hint));

		titleBar.setBackMode(false);
		topContainer.addView(titleBar);
		webViewContainer.addView(webView);
		errorPageView = ErrorPageView.newInstance(this);
		errorPageView.init(this, webView, bottomBar);

		control = new WebContextMenuController(this);
		control.setCallbacks(this, bottomBar);

		// Applied last so that every view built above picks up the mode.
		setNightMode(isNight);
	}

	public boolean IsFromLocalBdSearch() {
		return fromLocalBdSearch;
	}

	/**
	 * Returns true when the error overlay is detached, meaning no error page is showing; the
	 * WebView argument is not consulted.
	 */
	public boolean checkErrorPageViviabl(WebView webView) {
		if (errorPageView.getParent() == null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only a switch into local-search mode tears down the WebView and builds a fresh one, rewiring
	 * the nav bar and error page to it. With false, only the title bar flag changes.
	 */
	private void resetWebView(boolean fromLocalBdSearch) {
		if (titleBar != null) {
			titleBar.setBdFlag(fromLocalBdSearch);
		}
		try {
			if (fromLocalBdSearch && webViewHelper != null && webView != null) {
				// 停止当前页面的加载
				webView.stopLoading();
				webView.removeAllViews();
				// Same unregister-then-destroy order as onDestroy, done while the WebView is still
				// alive.
				BrowserSettingsManager.getInstance().unregisterSettings(webView.getSettings());
				webView.destroy();

				webViewContainer.removeView(webView);
				webView = null;
				webView = webViewHelper.buildWebView();
				// The new WebView needs the context-menu listener again, as onCreate set it only
				// on the old one.
				webView.setOnCreateContextMenuListener(this);
				bottomBar.setWebView(webView);
				errorPageView.init(this, webView, bottomBar);
				webViewContainer.addView(webView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public WebContextMenuController getControl() {
		return control;
	}

	public TitleBarView getTitleBar() {
		return titleBar;
	}

	public WebView getWebView() {
		return webView;
	}

	public boolean isCustomViewShowing() {
		return customView != null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		super.onActivityResult(requestCode, resultCode, result);

		if (requestCode == FILECHOOSER_RESULTCODE) {
			// File-chooser results go to the factory, which created the WebView's chrome
			// callbacks.
			webViewHelper.onActivityResult(requestCode, resultCode, result);
		} else {
			menuPopupWindow.hide();
			// a search suggestion picked in the address screen comes back as its search URL
			if (requestCode == 100 && resultCode == RESULT_OK && result != null && URLUtil.isValidUrl(result.getDataString())) {
				webView.loadUrl(result.getDataString());
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes things in this order: the popup menu, then a fullscreen custom view, then
		// WebView history; only after that does the activity finish.
		if (menuPopupWindow != null && menuPopupWindow.isShowing()) {
			menuPopupWindow.hide();
		} else if (isCustomViewShowing()) {
			onHideCustomView();
		} else if (webView != null && webView.canGoBack()) {
			webView.goBack();
			// goBack does not remove the error overlay, so forward navigation stays locked while
			// the overlay is attached.
			if (errorPageView.getParent() != null) {
				bottomBar.setForwardlock(true);
			} else {
				bottomBar.setForwardlock(false);
			}
		} else {
			finish();
			// After finishing, a page not opened from local search, with the home screen closed,
			// reopens the app's main screens: the news list for NewsActivity, the title bar's tab
			// for PushActivity, otherwise the main activity.
			if (DaohangApplication.getApplication().getIsHomeOpen()== false
					&& IsFromLocalBdSearch() == false) {
				if (this instanceof NewsActivity) {
					ApplicationUtils.clearAndOpenNews(this);
				}

				if (this instanceof PushActivity) {
					if (titleBar != null) {
						ApplicationUtils
								.openMainTab(this, titleBar.getBackTabName());
					}
				} else {
					ApplicationUtils.openMainActivity(this);
				}
			} else if (ActivityStack.getInstance().containsActivity(
					LocalBaiduSearchActivity.class)) {
				super.onBackPressed();
			} else {
				ApplicationUtils.openMainActivity(this);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only the error page adapts to rotation; any orientation other than landscape or portrait
		// leaves it unchanged.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 现在是横屏状态
			errorPageView.setLandscape(true);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 现在是竖屏状态
			errorPageView.setLandscape(false);
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the keyword lists and factory come first, then the WebView, then
		// initViews which needs it, and only then a load.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		includeKeywords = VideoConfigManager.getJsScopeList(this);
		excludeKeywords = VideoConfigManager.getBlackList(this);
		webViewHelper = new BrowserWebViewFactory(this, this);
		webView = webViewHelper.buildWebView();
		webView.setOnCreateContextMenuListener(this);
		initViews();
		
		// On recreation the WebView's saved state is used and the intent is not read again;
		// onRestoreInstanceState later loads the saved URL or reloads.
		if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
			
		} else {
			urlIntent = getIntent();
			if (urlIntent != null) {
				fromLocalBdSearch = urlIntent.getBooleanExtra(
						"from local baidu search", false);
				if (titleBar != null) {
					titleBar.setBdFlag(fromLocalBdSearch);
				}
				// A launcher-style ACTION_MAIN start that is not from local search is counted as
				// an icon event.
				if (urlIntent.getAction() != null
						&& urlIntent.getAction().equals(Intent.ACTION_MAIN)
						&& fromLocalBdSearch == false) {
					Statistics.onEvent(this, "baiduicon");
				}
				// 是否需要统计
				statistics = urlIntent.getStringExtra("statistics");
				if (!TextUtils.isEmpty(statistics)) {
					Statistics.onEvent(this, statistics);
				}
				// The data URI is tried first, then the search query extra. For ACTION_WEB_SEARCH
				// the text is turned into a search URL through the template, whose %s receives the
				// query.
				intentData = urlIntent.getDataString();
				if (intentData == null) {
					intentData = urlIntent.getStringExtra(SearchManager.QUERY);
				}
				if (urlIntent.getAction() != null
						&& urlIntent.getAction().equals(Intent.ACTION_WEB_SEARCH)) {
					// 来自搜索的搜索结果
					intentData = UrlUtils.buildSearchUrl(getApplicationContext(),
							intentData, true,
							"http://m.baidu.com/s?from=BAIDU_PARTNER_ID&word=%s", 0);
				}
			}
			// Anything that is not a valid URL falls back to DEFAULT_URL, for example a bare
			// search word delivered without ACTION_WEB_SEARCH.
			if (!TextUtils.isEmpty(intentData) && URLUtil.isValidUrl(intentData)) {
				webView.loadUrl(intentData);
			} else {
				webView.loadUrl(DEFAULT_URL);
			}
		}
		// The script is fetched after loading has started; injection waits for progress above 40,
		// so it is normally set by then.
		mHook = VideoConfigManager.getJs(this);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		if (control != null) {
			control.handleLongClick(menu, v, menuInfo);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webViewHelper != null) {
			webViewHelper.cancelProgress();
		}
		if (webView != null) {
			// The container is emptied before destroy so the WebView is detached first.
			webViewContainer.removeAllViews();
			BrowserSettingsManager.getInstance().unregisterSettings(webView.getSettings());
			webView.stopLoading();
			webView.destroy();
			webView = null;
			mHook = null;

			// The entry is removed from ActivityStack only when a WebView existed.
			ActivityStack.getInstance().finishActivity(this);
		}
		// Paired with the registration in onStart.
		unregisterVideoReceiver();
		if (errorPageView != null) {
			errorPageView.release();
		}
	}

	// 隐藏全屏自定义视图
	public void onHideCustomView() {
		// Undoes showCustomView. If any piece is missing it returns without clearing customView,
		// so isCustomViewShowing stays true.
		if (customView == null) {
			return;
		}
		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		if (mFullscreenContainer == null || decor == null
				|| customViewCallback == null) {
			return;
		}

		try {
			decor.removeView(mFullscreenContainer);
		} catch (Exception e) {
		}
		mFullscreenContainer = null;
		customView = null;
		try {
			// Tells the WebChromeClient the view is gone; failures in it or in removeView are
			// swallowed so the cleanup still completes.
			customViewCallback.onCustomViewHidden();
		} catch (Exception e) {
		}
		customViewCallback = null;

		setRequestedOrientation(previousOrientation);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The hardware menu key toggles the popup instead of showing a system menu.
		if (keyCode == KeyEvent.KEYCODE_MENU && menuPopupWindow != null) {
			menuPopupWindow.toggle();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public void onLoadResource(WebView view, String url) {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		boolean newFromLocalBdSearch = intent.getBooleanExtra(
				"from local baidu search", false);
		// Trace: a normal intent calls resetWebView(false), which only resets the title bar flag.
		// Local search after local search skips the reset and reuses the WebView. Local search
		// after a normal page rebuilds the WebView.
		if (!newFromLocalBdSearch || fromLocalBdSearch != newFromLocalBdSearch) {
			resetWebView(newFromLocalBdSearch);
		}
		fromLocalBdSearch = newFromLocalBdSearch;

		if (intent.getAction() != null
				&& intent.getAction().equals(Intent.ACTION_MAIN)
				&& fromLocalBdSearch == false) {
			Statistics.onEvent(this, "baiduicon");
		}
		String stat = intent.getStringExtra("statistics");
		if (!TextUtils.isEmpty(stat)) {
			Statistics.onEvent(this, stat);
		}
		String url = null;
		if (intent != null) {
			if (intent.getAction() != null
					&& intent.getAction().equals(Intent.ACTION_WEB_SEARCH)) {
				// 来自搜索
				url = intent.getStringExtra(SearchManager.QUERY);
				// URLUtil.isHttpUrl is false for https addresses, so https text is also passed to
				// buildSearchUrl.
				if (!TextUtils.isEmpty(url) && !URLUtil.isHttpUrl(url)) {
					url = UrlUtils.buildSearchUrl(getApplicationContext(), url, true,
							"http://m.baidu.com/s?from=BAIDU_PARTNER_ID&word=%s", 0);
				}
			} else {
				Uri uri = intent.getData();
				if (uri != null) {
					url = uri.toString();
				}
			}

			// URLUtil.isValidUrl(null) is false, so an intent with neither query nor data loads
			// nothing and leaves intentData as it was.
			if (URLUtil.isValidUrl(url) && webView != null) {
				webView.loadUrl(url);
				intentData = url;
			}
		}
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		// Failure is detected by comparing the page title with the browser_not_find_web string. A
		// match attaches the error overlay once; any other title detaches it and marks the page as
		// loaded.
		if (webView != null) {
			final String title = webView.getTitle();
			bottomBar.onLoadFinished(webView);
			if (title != null) {
				setWebTitle(title);
			}
			if (!TextUtils.isEmpty(url)) {
				intentData = url;
			}
			// The ad blocker acts only when ad blocking is enabled in settings.
			if (AdBlockSettings.isEnabled()) {
				AdBlocker.getInstance(
						this).onPageFinished(url);
			}
			//判断是否加载失败
			if (null != title && null != webView) {
				if (getString(R.string.browser_not_find_web).equals(webView.getTitle())) {
					//显示错误页面
					if (null != errorPageView && errorPageView.getParent() == null && null != webViewContainer) {
						webViewContainer.addView(errorPageView);
					}
				} else {
					if (null != webViewContainer && null != errorPageView) {
						webViewContainer.removeView(errorPageView);
					}
					if (null != errorPageView){
						errorPageView.updateState(true);
					}
				}
			}
		}
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		// Resets progress to 0, which is below the injection threshold, so nothing is injected
		// here.
		onProgressChanged(0);
		bottomBar.onLoadStart(webView);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (webView != null && android.os.Build.VERSION.SDK_INT >= 11) {
			webView.onPause();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onProgressChanged(int newProgress) {
		// Injection needs an API level above 14 and progress above 40. Each later progress
		// callback repeats the checks and the injection, so one page can receive the script
		// several times.
		if (android.os.Build.VERSION.SDK_INT > 14 && webView != null
				&& newProgress > 40) {
			if (includeKeywords != null
					&& containsKeyword(webView.getUrl())
					&& isExcludedUrl(webView.getUrl()) == false
					&& !TextUtils.isEmpty(mHook)) {
				webView.loadUrl("javascript:" + mHook);
			}

		}
	}

	@Override
	public void onReceivedError(final WebView webView, final int errorCode,
			final String description, final String failingUrl) {
		// A failing URL that is not valid shows no overlay.
		if(URLUtil.isValidUrl(failingUrl)){
			errorPageView.setFailingUrl(failingUrl);
			if(errorPageView.getParent()==null){
					webViewContainer.addView(errorPageView);
			}
		}
	}

	@Override
	public void onReceivedTitle(String title) {
		setWebTitle(title);
		if (null != webViewHelper && null != webView) {
			// Each received title records the current URL and title through the factory.
			webViewHelper.recordPage(webView.getUrl(), title);
		}

		// Compares with a fixed title literal rather than the string resource used in
		// onPageFinished. Any other title, or null, makes the nav bar unfocusable and resets an
		// attached overlay.
		if (null == title || !title.equals("找不到网页")) {
			if (null != bottomBar) {
				bottomBar.setFocusable(false);
			}

			if (null != errorPageView && errorPageView.getParent() != null) {
				// 非异常页面
				errorPageView.updateState(false);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-checks video handling for the current page when returning from the background.
		if (null != webView && !TextUtils.isEmpty(webView.getUrl())) {
			VideoConfigManager.checkVideoList(webView);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Trace: with a saved URL and an empty WebView URL, the saved URL is loaded. A missing key
		// yields null, so the page is reloaded instead.
		String url = "";
		if (savedInstanceState != null) {
			url = savedInstanceState.getString("save url");
		}
		if (null != webView) {
			if (TextUtils.isEmpty(webView.getUrl()) && url != null) {
				webView.loadUrl(url);
			} else {
				webView.reload();
			}
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (null != webView && android.os.Build.VERSION.SDK_INT >= 11) {
			webView.onResume();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the URL is saved, under "save url"; the try keeps a null or unusable WebView from
		// breaking the save.
		try {
			String url = webView.getUrl();
			if (url != null) {
				outState.putString("save url", url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		// Registered on every start; registerVideoReceiver unregisters any previous receiver
		// first, so repeated starts do not stack receivers.
		registerVideoReceiver();
		super.onStart();
	}

	// 注册播放视频广播接收者
	private void registerVideoReceiver() {
		unregisterVideoReceiver();
		videoReceiver = new VideoResultReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.norrario.player.PLAYBACKACTION");
		filter.addAction("com.norrario.player.CANCLELOADCOREACTION");
		// Receives playback and cancel broadcasts from the external player; results are handled by
		// VideoResultReceiver with this activity.
		registerReceiver(videoReceiver, filter);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void setNightMode(Boolean nightMode) {
		// Stores the flag in the base-class field, then pushes it to each view that exists, so it
		// is safe to call before initViews.
		isNight = nightMode;
		if (null != titleBar) {
			titleBar.setNightMode(nightMode);
		}
		if (null != bottomBar) {
			bottomBar.setNightMode(nightMode);
		}
		if (null != menuPopupWindow) {
			menuPopupWindow.setNightMode(nightMode);
		}
		if (null != errorPageView) {
			errorPageView.setNightMode(nightMode);
		}
		// The overlay view is created once and reused on each toggle.
		if (mNightView == null) {
			mNightView = new View(this);
		}
		ApplicationUtils.toggleNightOverlay(BrowserActivity.this,
				isNight, mNightView);
	}

	public void setWebTitle(String title) {
		if (TextUtils.isEmpty(title) && webView != null) {
			title = webView.getUrl();
		}
		if (TextUtils.isEmpty(title)) {
			title = intentData;
		}
		// intentData is updated only after the fallback, so the previous address can still serve
		// as the title.
		if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
			intentData = webView.getUrl();
		}
		if (titleBar != null) {
			titleBar.setTitle(title);
		}
	}

	/**
	 * Always returns true after calling loadUrl itself, so every navigation passes through here
	 * and updates intentData; an empty URL is dropped.
	 */
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
			intentData = url;
		}
		return true;
	}

	// 显示全屏自定义视图
	public void showCustomView(View view, int requestedOrientation,
			WebChromeClient.CustomViewCallback callback) {
		// A second request while a view is showing is refused by hiding the new one at once.
		if (customView != null) {
			callback.onCustomViewHidden();
			return;
		}

		// Store the current orientation.
		previousOrientation = getRequestedOrientation();

		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		// The holder wraps the video view and is added to the decor view so it covers the title
		// and nav bars.
		mFullscreenContainer = new FullscreenHolder(this);
		mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);

		decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
		customView = view;
		customViewCallback = callback;
		setRequestedOrientation(requestedOrientation);
	}

	// 注销播放视频广播接收者
	private void unregisterVideoReceiver() {
		// Unregistering a receiver that is no longer registered throws; the exception is printed
		// and ignored.
		if (videoReceiver != null) {
			try {
				unregisterReceiver(videoReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
