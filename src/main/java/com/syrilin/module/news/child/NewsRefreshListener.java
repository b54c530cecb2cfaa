/*
 * Connects both pull gestures to the owner's loader: pulling down sets loadType 1 and logs a
 * statistics event, while pulling up sets loadType 2 and logs nothing. The response handler later
 * reads loadType to decide what to do.
 */
package com.syrilin.module.news.child;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvivia.log.Statistics;

class NewsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final NewsMainFChild owner;

    NewsRefreshListener(NewsMainFChild newsMainFChild) {
        this.owner = newsMainFChild;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (owner.context != null)
            Statistics.onEvent(owner.context, "xinwenxiala");
        owner.loadType = 1;
        owner.loadNews();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadType = 2;
        owner.loadNews();
    }
}
