/*
 * Handles a click on the top-news button: the fragment processes the click first, the top-news
 * view is then redrawn to match, and a "top_news" event is logged with the application context.
 */
package com.syrilin.module.news;

import android.view.View;

import com.syrilin.DaohangApplication;
import com.pelvivia.log.Statistics;

/**
 * 顶部新闻按钮点击监听
 */
class TopNewsClickListener implements View.OnClickListener {
    final NewsMainFragment fragment;

    TopNewsClickListener(NewsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.handleTopNewsClick();
        this.fragment.updateTopNewsView();
        Statistics.onEvent(DaohangApplication.getAppContext(), "top_news");
    }
}
