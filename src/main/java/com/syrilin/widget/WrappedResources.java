package com.syrilin.widget;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * 拦截系统的边缘回弹图（overscroll_edge / overscroll_glow），记到ContextWrapperEdgeEffect里并按tintColor着色
 */
class WrappedResources extends Resources {

	final ContextWrapperEdgeEffect wrapper;

	WrappedResources(ContextWrapperEdgeEffect wrapper, AssetManager assets, DisplayMetrics metrics,
			Configuration config) {
		super(assets, metrics, config);
		this.wrapper = wrapper;
	}

	@Override
	public Drawable getDrawable(int id) throws NotFoundException {
		Drawable d = super.getDrawable(id);
		if (id == getIdentifier("overscroll_edge", "drawable", "android")) {
			wrapper.edgeDrawableStart = d;
		} else if (id == getIdentifier("overscroll_glow", "drawable", "android")) {
			wrapper.edgeDrawableEnd = d;
		} else {
			return d;
		}
		if (wrapper.tintColor != 0) {
			d.setColorFilter(wrapper.tintColor, PorterDuff.Mode.MULTIPLY);
		}
		return d;
	}
}
