/*
 * Runnable that makes the title bar's progress bar invisible; the bar keeps its layout space.
 */
package com.syrilin.browser;

import android.view.View;

class HideProgressTask implements Runnable {
	final TitleBarView titleBar;

	HideProgressTask(TitleBarView titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void run() {
		titleBar.progressBar.setVisibility(View.INVISIBLE);
	}
}
