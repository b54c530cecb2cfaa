/*
 * Redraws the entertainment site list from a NavBean through owner.controller's layout and shared
 * view lists. It then asks the dispatcher for the section at index + 1, whether or not anything
 * here was drawn.
 */
package com.syrilin.module.home.indexpage.refresh;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syrilin.module.home.indexpage.model.NavBean;

class EntertainmentTask implements Runnable {

    final TopBlockDispatcher owner;
    final NavBean bean;
    final int index;

    EntertainmentTask(TopBlockDispatcher topBlockDispatcher, NavBean navBean, int position) {
        owner = topBlockDispatcher;
        bean = navBean;
        index = position;
    }

    @Override
    public void run() {
        // setSiteWrapper and loadData run only when the wrapper has at least one site and
        // shouldRefresh is true; otherwise nothing in this section changes.
        if (owner.controller.entertainmentUrlLayout != null && bean.entertainmenturl != null && bean.entertainmenturl.data != null && bean.entertainmenturl.data.size() >= 1 && bean.entertainmenturl.shouldRefresh) {
            owner.controller.entertainmentUrlLayout.setSiteWrapper(bean.entertainmenturl);
            // Unlike the other sections, a successful load shows no separatorLines entry. It shows
            // titleLines 6, the same divider LifeUrlTask shows, plus title 3.
            if (owner.controller.entertainmentUrlLayout.loadData(owner.controller.fragment, bean, owner.controller.nightMode)) {
                ((View) owner.controller.titleLines.get(6)).setVisibility(View.VISIBLE);
                ((TextView) owner.controller.groupTitles.get(3)).setVisibility(View.VISIBLE);
                // The title text is replaced only for a non-empty cname; otherwise groupTitles
                // entry 3 keeps the text it already has.
                if (bean.entertainmenturl != null && !TextUtils.isEmpty(bean.entertainmenturl.cname)) {
                    ((TextView) owner.controller.groupTitles.get(3)).setText(bean.entertainmenturl.cname);
                }
            }
        }
        owner.controller.topBlockDispatcher.loadSection(index + 1, bean);
    }
}
