/*
 * Passes a popup window's dismissal on to the long-press menu's onMenuDismissed callback.
 */
package com.syrilin.browser;

import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener {
	
	final WebClickLongMenu menu;
	
	MenuDismissListener(WebClickLongMenu menu) {
		this.menu = menu;
	}

    @Override
    public void onDismiss() {
    	menu.onMenuDismissed();
    }
}
