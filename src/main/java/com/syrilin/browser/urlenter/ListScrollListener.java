/*
 * Scroll listener for the suggestion list. A touch scroll first clears focus, and every change of
 * scroll state closes the input bar and hides the keyboard.
 */
package com.syrilin.browser.urlenter;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
	final BrowserUrlEnterActivity activity;

	ListScrollListener(BrowserUrlEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
			View focus = activity.getCurrentFocus();
			if (focus != null) {
				focus.clearFocus();
			}
		}

		// Runs for every state change, including the return to idle, not only for touch scrolls.
		activity.closeInputBar();
		activity.hideIme();
	}

}
