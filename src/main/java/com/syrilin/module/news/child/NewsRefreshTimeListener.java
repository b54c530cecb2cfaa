/*
 * Each time a pull enters the pull-to-refresh state, the refresh header's last-updated label is
 * rewritten from the owner's lastRefreshTime.
 */
package com.syrilin.module.news.child;

import android.widget.ListView;

import com.syrilin.DaohangApplication;
import com.daohangforwifibrowser.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsRefreshTimeListener implements PullToRefreshBase.OnPullEventListener<ListView> {
    final NewsMainFChild owner;

    NewsRefreshTimeListener(NewsMainFChild newsMainFChild) {
        this.owner = newsMainFChild;
    }

    @Override
    public void onPullEvent(final PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State refreshState, PullToRefreshBase.Mode direction) {
        if (refreshState == PullToRefreshBase.State.PULL_TO_REFRESH) {
            // A lastRefreshTime of -1 means no refresh time is recorded, so the label is cleared.
            // Otherwise the time is formatted as an abbreviated clock time with no date and placed
            // after the lastestrefresh string.
            if (owner.lastRefreshTime != -1) {
                String label = android.text.format.DateUtils.formatDateTime(DaohangApplication.getAppContext(),
                        owner.lastRefreshTime, android.text.format.DateUtils.FORMAT_SHOW_TIME
                                | android.text.format.DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        owner.getResources().getString(R.string.lastestrefresh) + label);
            } else {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("");
            }

        }
    }
}
