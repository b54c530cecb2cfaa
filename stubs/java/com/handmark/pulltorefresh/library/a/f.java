// Stand-in for the Android-PullToRefresh library (ProGuard-renamed copy): f is internal.LoadingLayout,
// the header shown while a list is pulled. a = its interpolator, b = its image; the abstract methods
// are onPullImpl(scale) a(float), pullToRefreshImpl a(), refreshingImpl b(), releaseToRefreshImpl c(),
// resetImpl d(), onLoadingDrawableSet a(Drawable) and getDefaultDrawableResId.
package com.handmark.pulltorefresh.library.a;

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
import com.handmark.pulltorefresh.library.j;
import com.handmark.pulltorefresh.library.p;

public abstract class f extends FrameLayout {
	protected static final Interpolator a = new LinearInterpolator();
	protected final ImageView b;
	private final TextView label;
	private final TextView lastUpdated;

	public f(Context context, j mode, p scrollDirection, TypedArray attrs) {
		super(context);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		LinearLayout inner = new LinearLayout(context);
		inner.setGravity(Gravity.CENTER);
		inner.setPadding(pad, pad, pad, pad);
		b = new ImageView(context);
		Drawable drawable = getResources().getDrawable(getDefaultDrawableResId());
		b.setImageDrawable(drawable);
		inner.addView(b, new LinearLayout.LayoutParams(3 * pad, 3 * pad));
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
		a(drawable);
	}

	public final void onPull(float scale) {
		a(scale);
	}

	public final void pullToRefresh() {
		label.setText(R.string.ptr_pull_label);
		a();
	}

	public final void refreshing() {
		label.setText(R.string.ptr_refreshing_label);
		b();
	}

	public final void releaseToRefresh() {
		label.setText(R.string.ptr_release_label);
		c();
	}

	public final void reset() {
		label.setText(R.string.ptr_pull_label);
		d();
	}

	/** 下拉时显示的“最后更新”一行，空串隐藏 */
	public void setLastUpdatedLabel(CharSequence text) {
		lastUpdated.setText(text);
		lastUpdated.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public CharSequence getLastUpdatedLabel() {
		return lastUpdated.getText();
	}

	protected abstract void a(float scaleOfLayout);

	protected abstract void a();

	protected abstract void b();

	protected abstract void c();

	protected abstract void d();

	public abstract void a(Drawable drawable);

	protected abstract int getDefaultDrawableResId();
}
