/*
 * Refreshes or hides the hot-news block of the home page from a NavBean, using owner.controller's
 * news layout and shared view lists. It then asks the dispatcher for the section at index + 1 in
 * every case.
 */
package com.syrilin.module.home.indexpage.refresh;

import android.view.View;
import android.widget.TextView;

import com.syrilin.module.home.indexpage.model.NavBean;

class HotNewsTask implements Runnable {

    final TopBlockDispatcher owner;
    final NavBean bean;
    final int index;

    HotNewsTask(TopBlockDispatcher topBlockDispatcher, NavBean navBean, int position) {
        owner = topBlockDispatcher;
        bean = navBean;
        index = position;
    }

    @Override
    public void run() {
        if (owner.controller.topNewsLayout != null) {
            if (bean.hotnews == null || bean.hotnews.data == null || bean.hotnews.data.size() < 1) {
                if (owner.controller.topNewsLayout.isShown()) {
                    owner.controller.topNewsLayout.setVisibility(View.GONE);
                    ((View) owner.controller.separatorLines.get(1)).setVisibility(View.GONE);
                    ((View) owner.controller.titleLines.get(1)).setVisibility(View.GONE);
                    ((View) owner.controller.titleLines.get(2)).setVisibility(View.GONE);
                    ((TextView) owner.controller.groupTitles.get(0)).setVisibility(View.GONE);
                }
            } else if (bean.hotnews.shouldRefresh) {
                // Reached only with at least one item and shouldRefresh true; with items but
                // shouldRefresh false, the current news and title stay as they are.
                owner.controller.topNewsLayout.updateNews(bean);
                ((TextView) owner.controller.groupTitles.get(0)).setText(bean.hotnews.cname);
            }
        }
        owner.controller.topBlockDispatcher.loadSection(index + 1, bean);
    }
}
