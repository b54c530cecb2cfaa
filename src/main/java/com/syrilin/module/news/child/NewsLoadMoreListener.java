/*
 * Runs when the list's last row becomes visible: if the owner reports more news, it asks for the
 * next page with loadType 2 and logs an event. If there is no more, it sets the end-of-list text
 * and removes the footer.
 */
package com.syrilin.module.news.child;

import com.daohangforwifibrowser.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvivia.log.Statistics;

class NewsLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final NewsMainFChild owner;

    NewsLoadMoreListener(NewsMainFChild newsMainFChild) {
        this.owner = newsMainFChild;
    }

    @Override
    public void onLastItemVisible() {
        if (owner.hasMore) {
            owner.loadType = 2;
            owner.loadNews();
            if (owner.context != null) {
                Statistics.onEvent(owner.context, "xinwenshangla");
            }
        } else {
            // getString is only called while isAdded() is true; otherwise the footer text is
            // empty.
            String noMore = owner.isAdded() ? owner.getString(R.string.isoldest) : "";
            owner.setFooterText(noMore);
            owner.listView.removeFooterView(owner.footerView);
        }
    }
}
