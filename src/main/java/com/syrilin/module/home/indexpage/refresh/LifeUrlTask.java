/*
 * Redraws the life site list from a NavBean: it hands the wrapper to the layout, loads it, and on
 * success shows the section's dividers and title. It then asks the dispatcher for the section at
 * index + 1 in every case.
 */
package com.syrilin.module.home.indexpage.refresh;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syrilin.module.home.indexpage.model.NavBean;

class LifeUrlTask implements Runnable {

    final TopBlockDispatcher owner;
    final NavBean bean;
    final int index;

    LifeUrlTask(TopBlockDispatcher topBlockDispatcher, NavBean navBean, int position) {
        owner = topBlockDispatcher;
        bean = navBean;
        index = position;
    }

    @Override
    public void run() {
        // An absent, empty or not-refreshable wrapper skips the whole section, leaving its views
        // as they were.
        if (owner.controller.lifeUrlLayout != null && bean.lifeurl != null && bean.lifeurl.data != null && bean.lifeurl.data.size() >= 1 && bean.lifeurl.shouldRefresh) {
            owner.controller.lifeUrlLayout.setSiteWrapper(bean.lifeurl);
            // Dividers and title are shown only when loadData succeeds. An empty cname keeps the
            // title text already set. titleLines entry 6 is also shown by EntertainmentTask.
            if (owner.controller.lifeUrlLayout.loadData(owner.controller.fragment, bean, owner.controller.nightMode)) {
                ((View) owner.controller.separatorLines.get(3)).setVisibility(View.VISIBLE);
                ((View) owner.controller.titleLines.get(5)).setVisibility(View.VISIBLE);
                ((View) owner.controller.titleLines.get(6)).setVisibility(View.VISIBLE);
                ((TextView) owner.controller.groupTitles.get(2)).setVisibility(View.VISIBLE);
                if (bean.lifeurl != null && !TextUtils.isEmpty(bean.lifeurl.cname)) {
                    ((TextView) owner.controller.groupTitles.get(2)).setText(bean.lifeurl.cname);
                }
            }
        }
        // Reached even when the section was skipped.
        owner.controller.topBlockDispatcher.loadSection(index + 1, bean);
    }
}
