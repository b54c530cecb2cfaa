package com.syrilin.widget;

import android.annotation.SuppressLint;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

/**
 * Moves the browser menu with its spring: at 0 the menu is fully up and the shadow opaque, at 1
 * the menu is pushed down by startOffset and the shadow transparent.
 */
@SuppressLint("NewApi")
class MenuSpringListener extends SimpleSpringListener {

	final PopupMenuController controller;

	MenuSpringListener(PopupMenuController controller) {
		this.controller = controller;
	}

	@Override
	public void onSpringUpdate(Spring spring) {
		float value = (float) spring.getCurrentValue();
		controller.contentView.setTranslationY(value * controller.startOffset);
		controller.shadowView.setAlpha(Math.max(0f, Math.min(1f, 1f - value)));
	}
}
