package com.syrilin.module.home.websitenav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 首页头部滑动布局(纵向)。第一个子View是logo行，最后一个子View是内容区，中间的(如搜索栏)随头部移动。
 * 内容区的高度为本布局高度减去中间子View，所以子View总高度比本布局多出一个logo行(超出部分在底部被裁掉)；
 * 纵向滚动 0..logo高度 即把logo行滑出顶部，内容区随之完整露出。
 */
public class DaohangSlidingLayout extends LinearLayout {

    private static final int SCROLL_DURATION = 300;

    private final Scroller scroller;
    /** 当前页面：1 新闻，0 其他 **/
    private int curFragment;

    public DaohangSlidingLayout(Context context) {
        this(context, null);
    }

    public DaohangSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        if (count < 2) {
            return;
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int middle = 0;
        for (int i = 1; i < count - 1; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                middle += child.getMeasuredHeight();
            }
        }
        View content = getChildAt(count - 1);
        content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - middle), MeasureSpec.EXACTLY));
    }

    /** 头部是否正在自行滑动(showHead/hideHead) **/
    public boolean isScrolling() {
        return !scroller.isFinished() && scroller.timePassed() < scroller.getDuration();
    }

    /** logo行高度，即头部可滑动的距离 **/
    public int getLogoHeight() {
        return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
    }

    /** 立即滑到 y (限制在 0..logo高度) **/
    public void scrollHeadTo(int x, int y) {
        scrollTo(x, Math.max(0, Math.min(y, getLogoHeight())));
    }

    public void showHead() {
        smoothScrollHeadTo(0);
    }

    public void hideHead() {
        smoothScrollHeadTo(getLogoHeight());
    }

    private void smoothScrollHeadTo(int y) {
        int dy = y - getScrollY();
        if (dy == 0) {
            return;
        }
        scroller.startScroll(getScrollX(), getScrollY(), 0, dy, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public void setCurFragment(int curFragment) {
        this.curFragment = curFragment;
    }
}
