/*
 * Scroll listener for a bookmark list in UrlEnterBookmarkFragment. While the list scrolls, it
 * posts delayed messages to the fragment's messageHandler. On any scroll-state change it clears
 * the focused view when a touch scroll starts, then asks the host activity to close its input bar
 * and hide the soft keyboard.
 */
package com.syrilin.browser.urlenter.fragment;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

import com.syrilin.browser.urlenter.BrowserUrlEnterActivity;

class BookmarkScrollListener implements AbsListView.OnScrollListener {
    final UrlEnterBookmarkFragment fragment;
    
    BookmarkScrollListener(UrlEnterBookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        Message msg = fragment.messageHandler.obtainMessage();
        // Only first-visible positions 0, 3 and 6 post a message, with what equal to the position.
        // A pending message with the same what is removed first, so a position reached again
        // within 200 ms yields one delivery.
        switch (firstVisibleItem) {
        case 0:
        case 3:
        case 6:
            msg.what = firstVisibleItem;
            fragment.messageHandler.removeMessages(firstVisibleItem);
            fragment.messageHandler.sendMessageDelayed(msg, 200);
            break;
        default:
            break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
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
            ((BrowserUrlEnterActivity) fragment.activityRef.get()).hideIme();
        }
    }
}
