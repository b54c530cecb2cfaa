package com.syrilin.browser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Browser screen opened from a push message. The page comes as the extras "url" and "title"
 * (not as intent data); going back past the first page returns to the main screen's tab.
 */
public class PushActivity extends BrowserActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		useUrlExtra(getIntent());
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title) && titleBar != null) {
			titleBar.setTitle(title);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		useUrlExtra(intent);
		super.onNewIntent(intent);
	}

	/** BrowserActivity loads the intent data, so the pushed url is given as data */
	private static void useUrlExtra(Intent intent) {
		String url = intent.getStringExtra("url");
		if (intent.getData() == null && !TextUtils.isEmpty(url)) {
			intent.setData(Uri.parse(url));
		}
	}
}
