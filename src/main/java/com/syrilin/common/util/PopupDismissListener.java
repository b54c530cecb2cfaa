package com.syrilin.common.util;

import android.widget.PopupWindow;

import com.syrilin.widget.PopupActionListener;

/**
 * 弹出窗关闭时把isExit交给调用者的PopupActionListener
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

	private final PopupActionListener listener;
	private final Boolean isExit;

	PopupDismissListener(PopupActionListener listener, Boolean isExit) {
		this.listener = listener;
		this.isExit = isExit;
	}

	@Override
	public void onDismiss() {
		listener.onPopupDismiss(isExit != null && isExit);
	}
}
