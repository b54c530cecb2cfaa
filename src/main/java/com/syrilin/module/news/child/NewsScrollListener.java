/*
 * Adds the load-more footer back when the user starts dragging the list, the network is available
 * and the list has exactly one footer view.
 */
package com.syrilin.module.news.child;

import android.widget.AbsListView;

import com.syrilin.common.util.ApplicationUtils;

class NewsScrollListener implements AbsListView.OnScrollListener {
    final NewsMainFChild owner;

    NewsScrollListener(NewsMainFChild newsMainFChild) {
        this.owner = newsMainFChild;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                && ApplicationUtils.isNetworkAvailable(false)
                && owner.listView.getFooterViewsCount() == 1) {
            owner.listView.addFooterView(owner.footerView);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }
}
