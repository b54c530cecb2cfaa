package com.syrilin.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * 全屏弹出窗的内容：半透明遮罩，点击即关闭所在的PopupWindow
 */
public class PopupContentView extends FrameLayout {

	private PopupWindow pop;

	public PopupContentView(Activity activity) {
		super(activity);
		setBackgroundColor(0x7F000000);
	}

	public void setPop(PopupWindow pop) {
		this.pop = pop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && pop != null && pop.isShowing()) {
			pop.dismiss();
		}
		return true;
	}
}
