/*
 * Global layout listener that detects the soft keyboard from the window's visible height. The
 * height at the first layout is the baseline, and a smaller height means the keyboard is open.
 * Acts only while the URL input has focus, showing or hiding the quick-input bar through
 * showFastInputView.
 */
package com.syrilin.browser.urlenter;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.daohangforwifibrowser.R;

/**
 * 小键盘事件监听器
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final BrowserUrlEnterActivity activity;

	KeyboardLayoutListener(BrowserUrlEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// r will be populated with the coordinates of your view that area still
		// visible
		Rect r = new Rect();
		activity.rootLayout.getWindowVisibleDisplayFrame(r);
		// Visible height of the window; the keyboard reduces it, e.g. from 1920 to 1100.
		int screenHeight = r.bottom - r.top;
		if (activity.firstLayout) {
			activity.firstLayout = false;
			activity.baseHeight = screenHeight;
		}
		// No action when the baseline is 0 or when the focus is not on the URL input.
		if (activity.baseHeight != 0 && activity.getCurrentFocus() != null
				&& R.id.url == activity.getCurrentFocus().getId()) {
			if (screenHeight >= activity.baseHeight) {
				if (activity.enter_url_bottom.isShown()) {
					activity.showFastInputView(false);
				}
			} else {
				if (!activity.enter_url_bottom.isShown()) {
					// 计算键盘高度
					activity.keyboardOffset = activity.baseHeight
							- screenHeight;
					activity.showFastInputView(true);
				}
			}
		}
	}
}
