package com.syrilin.browser;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daohangforwifibrowser.R;
import com.syrilin.NightModeListener;
import com.syrilin.common.util.ApplicationUtils;

/**
 * Page shown over the WebView when a page fails to load, with a button that loads the failing
 * address again. There is one at a time: newInstance replaces it, getInstance returns it.
 */
public class ErrorPageView extends LinearLayout implements View.OnClickListener, NightModeListener {

	private static ErrorPageView instance;

	private final TextView messageView;
	private final Button retryButton;
	private WebView webView;
	/** bar of the same screen; forward stays locked while going back onto this page */
	private NavBarView navBar;
	private String failingUrl;

	private ErrorPageView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setClickable(true);
		messageView = new TextView(context);
		messageView.setText(R.string.browser_error_tip);
		messageView.setGravity(Gravity.CENTER);
		addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		retryButton = new Button(context);
		retryButton.setText(R.string.browser_error_retry);
		retryButton.setOnClickListener(this);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = (int) (16 * context.getResources().getDisplayMetrics().density);
		addView(retryButton, params);
		setLandscape(false);
		setNightMode(false);
	}

	public static ErrorPageView newInstance(Context context) {
		instance = new ErrorPageView(context);
		return instance;
	}

	public static ErrorPageView getInstance(Context context) {
		if (instance == null) {
			instance = new ErrorPageView(context);
		}
		return instance;
	}

	public void init(BrowserActivity activity, WebView webView, NavBarView navBar) {
		this.webView = webView;
		this.navBar = navBar;
	}

	/** less space above the message in landscape */
	public void setLandscape(boolean landscape) {
		int top = getResources().getDisplayMetrics().heightPixels / (landscape ? 8 : 4);
		setPadding(0, top, 0, 0);
	}

	public void setFailingUrl(String url) {
		failingUrl = url;
		updateState(true);
	}

	/**
	 * idle true: the retry button can be pressed; false: a page is loading again behind this view.
	 */
	public void updateState(boolean idle) {
		retryButton.setEnabled(idle);
		retryButton.setText(idle ? R.string.browser_error_retry : R.string.browser_error_loading);
	}

	@Override
	public void onClick(View v) {
		if (webView == null || !ApplicationUtils.isNetworkAvailable(true)) {
			return;
		}
		updateState(false);
		if (navBar != null) {
			navBar.setForwardlock(false);
		}
		if (!TextUtils.isEmpty(failingUrl)) {
			webView.loadUrl(failingUrl);
		} else {
			webView.reload();
		}
	}

	@Override
	public void setNightMode(Boolean isNight) {
		boolean night = isNight != null && isNight;
		setBackgroundColor(getResources().getColor(night ? R.color.wbs_background_night : R.color.white));
		messageView.setTextColor(getResources().getColor(night ? R.color.wbs_title_text_night : R.color.txt_black));
	}

	/** forgets the WebView and bar it was set up with */
	public void release() {
		webView = null;
		navBar = null;
		if (instance == this) {
			instance = null;
		}
	}
}
