/*
 * Scroll listener for UrlEnterHistoryFragment's list that ignores scroll positions and reacts only
 * to scroll-state changes. A touch scroll clears the focused view, and every state change closes
 * the activity's input bar and hides the soft keyboard.
 */
package com.syrilin.browser.urlenter.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;

import com.syrilin.browser.urlenter.AbsBrowserSearchActivity;
import com.syrilin.browser.urlenter.BrowserUrlEnterActivity;

class HistoryScrollListener implements AbsListView.OnScrollListener {
    final UrlEnterHistoryFragment fragment;
    
    HistoryScrollListener(UrlEnterHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The activity is held weakly, so the work is skipped when it was never set or has been
        // collected.
        if (fragment.activityRef != null && fragment.activityRef.get() != null) {
            if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                // hide keyboard
                View focusView = ((Activity) fragment.activityRef.get())
                        .getCurrentFocus();
                if (focusView != null) {
                    focusView.clearFocus();
                }
            }
            ((BrowserUrlEnterActivity) fragment.activityRef.get())
                    .closeInputBar();
            ((AbsBrowserSearchActivity) fragment.activityRef.get()).hideIme();
        }
    }
}
