package com.syrilin.module.home.indexpage.refresh;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syrilin.module.home.indexpage.model.NavBean;

class NewsUrlTask implements Runnable {

    final TopBlockDispatcher owner;
    final NavBean bean;
    final int index;

    NewsUrlTask(TopBlockDispatcher topBlockDispatcher, NavBean navBean, int position) {
        owner = topBlockDispatcher;
        bean = navBean;
        index = position;
    }

    @Override
    public void run() {
        if (owner.controller.newsUrlLayout != null && bean.newsurl != null && bean.newsurl.data != null && bean.newsurl.data.size() >= 1 && bean.newsurl.shouldRefresh) {
            // The wrapper is set before loadData runs; both steps need a non-empty site list
            // marked shouldRefresh.
            owner.controller.newsUrlLayout.setSiteWrapper(bean.newsurl);
            // A false result leaves the dividers and title in whatever state they already had.
            if (owner.controller.newsUrlLayout.loadData(owner.controller.fragment, bean, owner.controller.nightMode)) {
                ((View) owner.controller.separatorLines.get(2)).setVisibility(View.VISIBLE);
                ((View) owner.controller.titleLines.get(3)).setVisibility(View.VISIBLE);
                ((View) owner.controller.titleLines.get(4)).setVisibility(View.VISIBLE);
                ((TextView) owner.controller.groupTitles.get(1)).setVisibility(View.VISIBLE);
                if (bean.newsurl != null && !TextUtils.isEmpty(bean.newsurl.cname)) {
                    ((TextView) owner.controller.groupTitles.get(1)).setText(bean.newsurl.cname);
                }
            }
        }
        owner.controller.topBlockDispatcher.loadSection(index + 1, bean);
    }
}
