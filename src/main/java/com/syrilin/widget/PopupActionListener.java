package com.syrilin.widget;

/**
 * 全屏弹出窗关闭后的回调，isExit为弹出时传入的退出标记
 */
public interface PopupActionListener {
	void onPopupDismiss(boolean isExit);
}
