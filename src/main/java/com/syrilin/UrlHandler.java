package com.syrilin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.syrilin.browser.BrowserActivity;
import com.syrilin.common.util.ApplicationUtils;

/**
 * Decides where a link tapped in the browser goes: web addresses load in the browser's WebView,
 * other schemes (tel:, sms:, mailto:, market:, intent: ...) go to the app that handles them.
 */
public class UrlHandler {

	final Context context;

	public UrlHandler(Context context) {
		this.context = context;
	}

	/** true when the url was handled here, false to let the WebView load it itself */
	public boolean handleUrl(WebView view, String url) {
		if (url == null) {
			return false;
		}
		if (URLUtil.isNetworkUrl(url) || url.startsWith("about:") || url.startsWith("javascript:")
				|| url.startsWith("file:")) {
			if (context instanceof BrowserActivity) {
				return ((BrowserActivity) context).shouldOverrideUrlLoading(view, url);
			}
			return false;
		}
		Intent intent;
		try {
			if (url.startsWith("intent:")) {
				intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				// selectors exist from API 15
				if (ApplicationUtils.getSdkVersion() >= 15) {
					intent.setSelector(null);
				}
			} else {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			}
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		} catch (java.net.URISyntaxException e) {
			e.printStackTrace();
		}
		return true;
	}
}
