package com.syrilin.browser;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.daohangforwifibrowser.R;

/**
 * Popup menu shown where a page was long-pressed. showMenu(1) shows the image actions (view,
 * save, share) and returns the menu view so the caller can bind its buttons.
 */
class WebClickLongMenu {

	private final Context context;
	private PopupWindow popup;
	private View anchorView;
	private int touchX;
	private int touchY;
	/** height of what sits above the anchor on screen (the title bar) */
	private int topOffset;

	WebClickLongMenu(Context context) {
		this.context = context;
	}

	void setTouchPosition(int x, int y) {
		touchX = x;
		touchY = y;
	}

	void setTopOffset(int offset) {
		topOffset = offset;
	}

	void setAnchorView(BrowserWebView view) {
		anchorView = view;
	}

	View showMenu(int type) {
		View layout = LayoutInflater.from(context).inflate(R.layout.web_click_long_menu, null);
		popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
		popup.setOnDismissListener(new MenuDismissListener(this));
		popup.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, touchX, touchY + topOffset);
		return layout;
	}

	void dismiss() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	void onMenuDismissed() {
		popup = null;
	}
}
