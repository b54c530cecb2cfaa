/*
 * Wraps a Context so that getResources returns a WrappedResources built from the base context's
 * assets, display metrics and configuration, instead of the base Resources. It also keeps a tint
 * color. setTintColor applies that color with a MULTIPLY filter to the start and end edge
 * drawables when those fields are set.
 */
package com.syrilin.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public class ContextWrapperEdgeEffect extends ContextWrapper {
	Drawable edgeDrawableStart;
	Drawable edgeDrawableEnd;
	int tintColor;
	private WrappedResources wrappedResources;

	public ContextWrapperEdgeEffect(Context base) {
		// A tint of 0 is used when no color is given.
		this(base, 0);
	}

	public ContextWrapperEdgeEffect(Context base, int tintColor) {
		super(base);
		this.tintColor = tintColor;
		Resources _res = base.getResources();
		wrappedResources = new WrappedResources(this, _res.getAssets(),
				_res.getDisplayMetrics(), _res.getConfiguration());
	}

	public void setTintColor(int color) {
		tintColor = color;

		if (edgeDrawableStart != null) {
			edgeDrawableStart.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		}

		if (edgeDrawableEnd != null) {
			edgeDrawableEnd.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		}
	}

	// ////////////////////REQUEST for CUSTOM RES.//////////////////////
	@Override
	public Resources getResources() {
		return wrappedResources;
	}
}
