// Stand-in for the Android-PullToRefresh library (ProGuard-renamed copy): PullToRefreshBase, a view
// that wraps a scrollable view and shows a loading header (a.h) while it is pulled down from its top.
// Pulling past the header's height and letting go starts a refresh (n.a); j() = onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.a.f;
import com.handmark.pulltorefresh.library.a.h;

public abstract class PullToRefreshBase<V extends View> extends LinearLayout {
	static final float FRICTION = 2.0f;

	protected final f headerLayout;
	private final V refreshableView;
	private final int touchSlop;
	private final int threshold;
	private r state = r.RESET;
	private n<V> onRefreshListener;
	private l<V> onPullEventListener;
	private float initialY;
	private boolean beingDragged;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		// no styled attributes of its own: every index reads its default
		TypedArray styled = context.obtainStyledAttributes(attrs, new int[16]);
		headerLayout = new h(context, j.PULL_FROM_START, p.VERTICAL, styled);
		styled.recycle();
		refreshableView = createRefreshableView(context);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract V createRefreshableView(Context context);

	/** 可滚动的View已在顶部，可以下拉 */
	protected abstract boolean isReadyForPull();

	/** 让头部露出height像素（0为收起） */
	protected abstract void setHeaderHeight(int height);

	public final V getRefreshableView() {
		return refreshableView;
	}

	public final f getLoadingLayoutProxy() {
		return headerLayout;
	}

	public final void setOnRefreshListener(n<V> listener) {
		onRefreshListener = listener;
	}

	public final void setOnPullEventListener(l<V> listener) {
		onPullEventListener = listener;
	}

	public final boolean isRefreshing() {
		return state == r.REFRESHING;
	}

	/** onRefreshComplete：收起头部 */
	public final void j() {
		if (state != r.RESET) {
			setState(r.RESET);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (state == r.REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				initialY = event.getY();
				beingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!beingDragged && event.getY() - initialY > touchSlop && isReadyForPull()) {
					beingDragged = true;
				}
				break;
			default:
				break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!beingDragged) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int height = Math.max(0, Math.round((event.getY() - initialY) / FRICTION));
				setHeaderHeight(height);
				headerLayout.onPull(height / (float) threshold);
				r next = height >= threshold ? r.RELEASE_TO_REFRESH : r.PULL_TO_REFRESH;
				if (next != state) {
					setState(next);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				beingDragged = false;
				if (state == r.RELEASE_TO_REFRESH) {
					setState(r.REFRESHING);
					if (onRefreshListener != null) {
						onRefreshListener.a(this);
					}
				} else {
					setState(r.RESET);
				}
				return true;
			default:
				return true;
		}
	}

	private void setState(r newState) {
		state = newState;
		switch (newState) {
			case RESET:
				headerLayout.reset();
				setHeaderHeight(0);
				break;
			case PULL_TO_REFRESH:
				headerLayout.pullToRefresh();
				break;
			case RELEASE_TO_REFRESH:
				headerLayout.releaseToRefresh();
				break;
			case REFRESHING:
				setHeaderHeight(threshold);
				headerLayout.refreshing();
				break;
		}
		if (onPullEventListener != null) {
			onPullEventListener.a(this, newState, j.PULL_FROM_START);
		}
	}
}
