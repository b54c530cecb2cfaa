package com.syrilin.browser;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * The browser's WebView. It keeps where and when the page was last touched: where for the
 * long-press menu, when to tell a redirect from a link the user tapped.
 */
public class BrowserWebView extends WebView {

	/** position of the last touch down, in view pixels */
	float touchX;
	float touchY;
	private long lastTouchTime;

	public BrowserWebView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchX = event.getX();
			touchY = event.getY();
			lastTouchTime = SystemClock.uptimeMillis();
		}
		return super.onTouchEvent(event);
	}

	/**
	 * True when leaving the page fromUrl now is a redirect rather than a tapped link: the page has
	 * not been touched within the last second.
	 */
	public boolean handleRedirect(String fromUrl) {
		return fromUrl != null && SystemClock.uptimeMillis() - lastTouchTime > 1000;
	}
}
