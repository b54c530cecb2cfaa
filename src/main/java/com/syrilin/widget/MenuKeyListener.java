/*
 * Dismisses the home popup and consumes the key when MENU arrives while it is showing; other keys,
 * or MENU once the popup is hidden, pass through.
 */
package com.syrilin.widget;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements View.OnKeyListener {

	final HomePopupMenu menu;

	MenuKeyListener(HomePopupMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean consumed = false;

		if (keyCode == KeyEvent.KEYCODE_MENU && menu.isShowing()) {
			menu.dismiss();
			consumed = true;
		}

		return consumed;
	}

}
