// Stand-in for the Android-PullToRefresh library: internal.LoadingLayout, the header shown while a
// list is pulled, with its interpolator and image; subclasses animate the image in the *Impl methods.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daohangforwifibrowser.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;

public abstract class LoadingLayout extends FrameLayout {
	protected static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
	protected final ImageView mHeaderImage;
	private final TextView label;
	private final TextView lastUpdated;

	public LoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
		super(context);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		LinearLayout inner = new LinearLayout(context);
		inner.setGravity(Gravity.CENTER);
		inner.setPadding(pad, pad, pad, pad);
		mHeaderImage = new ImageView(context);
		Drawable drawable = getResources().getDrawable(getDefaultDrawableResId());
		mHeaderImage.setImageDrawable(drawable);
		inner.addView(mHeaderImage, new LinearLayout.LayoutParams(3 * pad, 3 * pad));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPadding(pad, 0, 0, 0);
		label = new TextView(context);
		label.setText(R.string.ptr_pull_label);
		lastUpdated = new TextView(context);
		lastUpdated.setVisibility(View.GONE);
		texts.addView(label);
		texts.addView(lastUpdated);
		inner.addView(texts);
		addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		onLoadingDrawableSet(drawable);
	}

	public final void onPull(float scale) {
		onPullImpl(scale);
	}

	public final void pullToRefresh() {
		label.setText(R.string.ptr_pull_label);
		pullToRefreshImpl();
	}

	public final void refreshing() {
		label.setText(R.string.ptr_refreshing_label);
		refreshingImpl();
	}

	public final void releaseToRefresh() {
		label.setText(R.string.ptr_release_label);
		releaseToRefreshImpl();
	}

	public final void reset() {
		label.setText(R.string.ptr_pull_label);
		resetImpl();
	}

	/** 下拉时显示的“最后更新”一行，空串隐藏 */
	public void setLastUpdatedLabel(CharSequence text) {
		lastUpdated.setText(text);
		lastUpdated.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public CharSequence getLastUpdatedLabel() {
		return lastUpdated.getText();
	}

	protected abstract void onPullImpl(float scaleOfLayout);

	protected abstract void pullToRefreshImpl();

	protected abstract void refreshingImpl();

	protected abstract void releaseToRefreshImpl();

	protected abstract void resetImpl();

	public abstract void onLoadingDrawableSet(Drawable drawable);

	protected abstract int getDefaultDrawableResId();
}
