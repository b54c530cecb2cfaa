/*
 * Reacts to channel tab paging by writing the chosen page into the fragment's shared state. It
 * records the position, saves that channel's id, makes the matching child current and hands it to
 * the page host, then logs an event. Every scroll step and every selection also refreshes the
 * top-news view.
 */
package com.syrilin.module.news;

import com.syrilin.module.news.child.NewsMainFChild;
import com.syrilin.module.news.model.ChannelItem;
import com.syrilin.widget.OnTabPageChangeListener;
import com.pelvivia.log.Statistics;

/**
 * 分类切换监听
 */
class ChannelPageChangeListener implements OnTabPageChangeListener {
    final NewsMainFragment fragment;

    ChannelPageChangeListener(NewsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPx) {
        this.fragment.updateTopNewsView();
    }

    @Override
    public void onPageSelected(int position) {
        this.fragment.currentPosition = position;

        // Assumes channelItems and childFragments share the pager's indices; commit() writes the
        // "checkedtype" preference synchronously.
        this.fragment.prefs.edit()
                .putInt("checkedtype", ((ChannelItem) this.fragment.channelItems.get(position))
                .getId())
                .commit();
        this.fragment.currentChild = (NewsMainFChild) this.fragment.childFragments.get(position);
        this.fragment.currentChild.setPageKey(this.fragment.pageKey);
        this.fragment.currentChild.onSelected();
        this.fragment.pageHost.setMainFragment(this.fragment.currentChild);

        if (this.fragment.getActivity() != null) {
            // Position is made one-based, so page 0 logs "biaoq1".
            Statistics.onEvent(this.fragment.getActivity(), "biaoq" + String.valueOf(position + 1));
        }

        this.fragment.updateTopNewsView();
    }
}
