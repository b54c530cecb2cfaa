package com.syrilin.module.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.syrilin.module.news.child.NewsMainFChild;

/**
 * 新闻Tab的根布局（纵向），第一个子View是头条栏。向上滑列表时收起头条栏（页1），当前频道
 * （mainFragment）的列表在顶部时向下滑再展开（页0），变化通过 NewsSlidingCallback 通知。
 * 每次切换后锁定一会儿，避免一次滑动来回切换。
 */
public class NewsSlidingLayout extends LinearLayout {
	private static final long LOCK_TIME = 300;

	boolean scrollLocked;
	private boolean ready;
	private boolean headerCollapsed;
	private NewsMainFChild mainFragment;
	private NewsSlidingCallback callback;
	private final int touchSlop;
	private float downY;

	public NewsSlidingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		getViewTreeObserver().addOnGlobalLayoutListener(new SlidingLayoutReadyListener(this));
	}

	/** 布局完成之后才处理滑动 */
	void onLayoutReady() {
		ready = true;
	}

	public void setMainFragment(NewsMainFChild fragment) {
		mainFragment = fragment;
	}

	public void setCallback(NewsSlidingCallback callback) {
		this.callback = callback;
	}

	public boolean isHeaderCollapsed() {
		return headerCollapsed;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && ready && !scrollLocked) {
			float dy = event.getY() - downY;
			if (dy < -touchSlop && !headerCollapsed) {
				slideHeader(true);
			} else if (dy > touchSlop && headerCollapsed && mainFragment != null && mainFragment.isAtTop()) {
				slideHeader(false);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/** 头条栏收起时展开它并返回true，否则返回false */
	public boolean expandHeader() {
		if (!headerCollapsed) {
			return false;
		}
		slideHeader(false);
		return true;
	}

	private void slideHeader(boolean collapse) {
		int page = collapse ? 1 : 0;
		if (callback != null) {
			callback.onScrollStart();
		}
		headerCollapsed = collapse;
		scrollLocked = true;
		postDelayed(new SlidingLockResetRunnable(this), LOCK_TIME);
		if (callback != null) {
			callback.onScrollProgress(page, 1.0f);
			callback.onPageChanged(page);
		}
	}
}
