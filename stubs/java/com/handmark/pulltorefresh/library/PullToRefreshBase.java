// Stand-in for the Android-PullToRefresh library: PullToRefreshBase, a view that wraps a scrollable
// view and shows a loading header (internal.RotateLoadingLayout) while it is pulled down from its
// top. Pulling past the header's height and letting go starts a refresh (onPullDownToRefresh).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.handmark.pulltorefresh.library.internal.RotateLoadingLayout;

public abstract class PullToRefreshBase<V extends View> extends LinearLayout {
	/** the side(s) a list can be pulled from */
	public static enum Mode {
		PULL_FROM_START
	}

	public static enum Orientation {
		VERTICAL
	}

	public static enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public static interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/** called on every state change */
	public static interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	public static interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	static final float FRICTION = 2.0f;

	protected final LoadingLayout headerLayout;
	private final V refreshableView;
	private final int touchSlop;
	private final int threshold;
	private State state = State.RESET;
	private OnRefreshListener2<V> onRefreshListener;
	private OnPullEventListener<V> onPullEventListener;
	private float initialY;
	private boolean beingDragged;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		// no styled attributes of its own: every index reads its default
		TypedArray styled = context.obtainStyledAttributes(attrs, new int[16]);
		headerLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, styled);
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

	public final LoadingLayout getLoadingLayoutProxy() {
		return headerLayout;
	}

	public final void setOnRefreshListener(OnRefreshListener2<V> listener) {
		onRefreshListener = listener;
	}

	public final void setOnPullEventListener(OnPullEventListener<V> listener) {
		onPullEventListener = listener;
	}

	public final boolean isRefreshing() {
		return state == State.REFRESHING;
	}

	/** 收起头部 */
	public final void onRefreshComplete() {
		if (state != State.RESET) {
			setState(State.RESET);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (state == State.REFRESHING) {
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
				State next = height >= threshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
				if (next != state) {
					setState(next);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				beingDragged = false;
				if (state == State.RELEASE_TO_REFRESH) {
					setState(State.REFRESHING);
					if (onRefreshListener != null) {
						onRefreshListener.onPullDownToRefresh(this);
					}
				} else {
					setState(State.RESET);
				}
				return true;
			default:
				return true;
		}
	}

	private void setState(State newState) {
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
			onPullEventListener.onPullEvent(this, newState, Mode.PULL_FROM_START);
		}
	}
}
