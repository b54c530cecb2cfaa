/*
 * Top bar of the browser screen: a title field that opens the URL-entry screen, a loading progress
 * bar scaled to 1000, and an alternate back-to-news strip. setBackMode switches between the input
 * strip and the back strip and resizes the bar to match. Clicking the title or the search icon
 * starts BrowserUrlEnterActivity for a result; the back strip opens the main tab named by
 * backTabName. The context must be an Activity for startActivityForResult.
 */
package com.syrilin.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrilin.NightModeListener;
import com.syrilin.browser.urlenter.BrowserUrlEnterActivity;
import com.syrilin.common.util.ApplicationUtils;
import com.daohangforwifibrowser.R;
import com.pelvivia.log.Statistics;

public class TitleBarView extends RelativeLayout implements View.OnClickListener, NightModeListener {

	private TextView titleTextView;// 标题栏
	private ImageView stateButton;// 搜索按钮
	/**
	 * Package-private so that HideProgressTask can hide it after a load completes.
	 */
	ProgressBar progressBar;
	private LinearLayout backToNews;// 回到资讯按钮
	private RelativeLayout backToNewsBar;
	private RelativeLayout titleInputBar;
	private RelativeLayout titleBar;// 标题栏
	private TextView backToNewsTitle;
	private View titleInputDivider;
	private WebView webView;
	private String backTabName;// 回退标签页名称

	/**
	 * Sent to the URL-entry screen as the "from local baidu search" extra; setBdFlag sets it.
	 */
	private boolean bdFlag = false;// 是否来自本地百度搜索

	public TitleBarView(Context context, WebView webView) {
		super(context);
		this.webView = webView;
		this.initViews();
	}

	private void initViews() {

		View view = LayoutInflater.from(this.getContext()).inflate(R.layout.top_title_view, this);

		// 标题栏
		titleTextView = (TextView) findViewById(R.id.titleTextView);
		stateButton = (ImageView) findViewById(R.id.statebutton);
		progressBar = (ProgressBar) this
				.findViewById(R.id.webviewprogress);
		// Progress is measured out of 1000, which is the range setProgress accepts.
		progressBar.setMax(1000);
		stateButton.setOnClickListener(this);
		titleTextView.setOnClickListener(this);

		//添加标题输入框与回退到资讯
		titleInputBar = (RelativeLayout) findViewById(R.id.browserTitleInput);
		backToNewsBar = (RelativeLayout) findViewById(R.id.browserBackToNewBar);
		backToNews = (LinearLayout) findViewById(R.id.browserBackToNews);
		titleBar = (RelativeLayout) findViewById(R.id.browserTitleBar);
		backToNewsTitle = (TextView) findViewById(R.id.backToNewsTitle);
		backToNews.setOnClickListener(this);
		titleInputDivider = findViewById(R.id.titleInputDivider);


		// Default tab name, used until setBackTabName replaces it.
		backTabName = getResources().getString(R.string.home_tab_homepage);
		titleTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_search_baidu_icon, 0, 0, 0);
	}

	private void openHomeTab(Context context) {
		if (context != null) {
			// If setBackTabName left the name empty or null, it falls back to the home tab before
			// opening it.
			if (TextUtils.isEmpty(backTabName)) {
				backTabName = getResources().getString(R.string.home_tab_homepage);
			}
			ApplicationUtils.openMainTab(context, backTabName);
		}
	}

	/**
	 * 设置是否有从资讯过来的回退显示条，有：true
	 */
	public void setBackMode(boolean backwardEnabled) {
		if (backwardEnabled) {
			titleInputBar.setVisibility(View.GONE);
			backToNewsBar.setVisibility(View.VISIBLE);
		} else {
			titleInputBar.setVisibility(View.VISIBLE);
			backToNewsBar.setVisibility(View.GONE);
		}
		// Back mode uses the back-strip height and input mode uses the input height; see
		// setTitleBarHeight.
		setTitleBarHeight( backwardEnabled);
	}

	public String getBackTabName() {
		return backTabName;
	}

	public String getTitle() {
		// Returns an empty string instead of null when there is no view or no text.
		if(titleTextView != null && titleTextView.getText() != null) {
			return titleTextView.getText().toString();
		}
		return "";
	}
	
	@Override
	public void onClick(View view) {

		if(getContext() == null || webView == null) {
			return;
		}
		switch (view.getId()) {
		case R.id.titleTextView:
		case R.id.statebutton:
				// The title is sent as "currentUrl" only if it contains " - 百度" after the first
				// character. Example: "天气 - 百度" becomes "天气". A title without the suffix, or one
				// that starts with it, sends no extra. The result comes back to the activity with
				// request code 100.
				Intent urlIntent = new Intent(getContext(), BrowserUrlEnterActivity.class);
				urlIntent.putExtra("from local baidu search", bdFlag);
				String title = getTitle();
				if(!TextUtils.isEmpty(title)) {
					int lastIndex = title.lastIndexOf(" - 百度");
					if(lastIndex > 0){
						title = title.substring(0, lastIndex);
						title = title.trim();
						urlIntent.putExtra("currentUrl", title);
					}
				}
				((Activity) getContext()).startActivityForResult(urlIntent, 100);

			Statistics.onEvent(getContext() , "urlsousou");
			break;
		case R.id.browserBackToNews:
			// Falls back to the home tab name when backTabName is empty.
			openHomeTab(getContext());
			break;
		}
	}


	public void setBackTabName(String backTabName) {
		this.backTabName = backTabName;
	}

	public void setBackText(String title) {
		if (backToNewsTitle != null) {
			// An empty or null title is ignored, so the previous back text stays.
			if (!TextUtils.isEmpty(title)) {
				backToNewsTitle.setText(title);
			}
		}
	}

	public void setBdFlag(boolean bdFlag) {
		this.bdFlag = bdFlag;
	}

	@Override
	public void setNightMode(Boolean isNight) {
		// Null checks let this run safely before the views are bound; each view gets its night or
		// day background or color.
		if(titleBar != null) {
			titleBar.setBackgroundResource(isNight ? R.drawable.wbs_item_background_night : R.drawable.wbs_base_title_bg_drawable);
		}
		if (titleTextView != null) {
			titleTextView.setTextColor(getResources().getColor(isNight ? R.color.wbs_search_hint_text_color_night : R.color.web_title_text_color));
			titleTextView.setBackgroundResource(isNight ? R.drawable.nav_search_night : R.drawable.nav_search_bg);
		}
		if (titleInputDivider != null) {
			titleInputDivider.setBackgroundColor(getResources().getColor(isNight ? R.color.website_base_line_night : R.color.web_title_input_divder_color));
		}
		if (stateButton != null) {
			stateButton.setImageResource(isNight ? R.drawable.wbs_search_icon_night : R.drawable.wbs_search_icon);
			stateButton.setBackgroundResource(isNight ? R.drawable.search_image_bg_night_selector : R.drawable.search_image_bg_selector);
		}
		if (backToNewsBar != null) {
			backToNewsBar.setBackgroundColor(getResources().getColor(isNight ? R.color.wbs_background_night_light : R.color.wbs_base_title_color));
		}
	}

	/**
	 * 设置进度
	 */
	public void setProgress(int progress) {

		// Values 1–1000 show the bar and set its progress. Zero, negative values and values over
		// 1000 hide it.
		if (progress > 0 && progress <= 1000) {

			if (progressBar.getVisibility() != View.VISIBLE) {
				progressBar.setVisibility(View.VISIBLE);
			}
			progressBar.setProgress(progress);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
		}
		// At 1000 the filled bar is set first and then hidden by a task posted to this view's
		// queue, so hiding happens after the current UI work.
		if (progress == 1000) {
			post(new HideProgressTask(this));
		}
	}

	/**
	 * 设置标题
	 */
	public void setTitle(String title) {
		titleTextView.setText(title);
	}

	// 设置title bar 的高度，toolbar有两个高度。
	public void setTitleBarHeight(boolean isToolbarMode) {
		int height;
		// The new params carry only match-parent width and the chosen height; any rules or margins
		// from the XML layout are replaced.
		if(isToolbarMode) {
			height = getContext().getResources().getDimensionPixelOffset(R.dimen.browser_back_height);
		}else {
			height =getContext().getResources().getDimensionPixelOffset(R.dimen.browser_intput_height);
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		titleBar.setLayoutParams(layoutParams);
	}
}
