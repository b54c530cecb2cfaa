/*
 * Runnable that hides the given menu's host controller instantly, without animation.
 */
package com.syrilin.widget;

class HideMenuTask implements Runnable {

	final OftenMenu menu;

	HideMenuTask(OftenMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		menu.host.hideImmediately();
	}

}
