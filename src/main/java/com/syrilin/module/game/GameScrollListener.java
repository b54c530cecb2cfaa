/*
 * Drives paged loading of the game list. Reaching the last row starts a GameLoadTask on a new
 * thread, and a touch scroll at the bottom re-adds the footer and re-arms hasMore when more pages
 * remain.
 */
package com.syrilin.module.game;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.syrilin.common.util.ApplicationUtils;

/**
 * 列表滑动事件
 */
final class GameScrollListener implements OnScrollListener {
    
    final GameFragment fragment;
    
    GameScrollListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        fragment.emptyView.setVisibility(View.GONE);
        // The last row is visible when, for example, first 8 plus 4 visible equals 12 total;
        // totalItemCount includes header and footer views.
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && totalItemCount > 0 && fragment.hasMore) {
            // Clearing hasMore first keeps later scroll callbacks from starting more threads until
            // a response re-arms it.
            fragment.hasMore = false;
            if (GameFragment.listView.getFooterViewsCount() <= 0)
                GameFragment.listView.addFooterView(fragment.footerView);
            new Thread(new GameLoadTask(GameScrollListener.this)).start();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL &&
                view.getLastVisiblePosition() == view.getCount() - 1) {
            if (ApplicationUtils.isNetworkAvailable(false)) {
                if (GameFragment.listView.getFooterViewsCount() <= 0
                        && fragment.page != fragment.selectedPosition) {
                    GameFragment.listView.addFooterView(fragment.footerView);
                    fragment.hasMore = true;
                }
            }
        }
    }
    
}
