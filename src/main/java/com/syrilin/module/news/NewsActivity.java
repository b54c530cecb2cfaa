package com.syrilin.module.news;

import android.os.Bundle;

import com.daohangforwifibrowser.R;
import com.syrilin.browser.BrowserActivity;

/**
 * Browser screen for a news item (started from the news list with the article as intent data).
 * Going back past the article returns to the main screen's news tab.
 */
public class NewsActivity extends BrowserActivity {

	/** tab of the main screen that going back returns to */
	public String backTabName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		backTabName = getString(R.string.home_tab_news);
		if (titleBar != null) {
			titleBar.setBackTabName(backTabName);
		}
	}
}
