/*
 * Redraws the app-recommend section of the home page from a NavBean, then hands control back to
 * the dispatcher. It reaches the layout and the shared divider and title view lists through
 * owner.controller. It always asks for the section at index + 1, whether or not its own section
 * was drawn.
 */
package com.syrilin.module.home.indexpage.refresh;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syrilin.module.home.indexpage.model.NavBean;

class AppRecommendTask implements Runnable {

    final TopBlockDispatcher owner;
    final NavBean bean;
    final int index;

    AppRecommendTask(TopBlockDispatcher topBlockDispatcher, NavBean navBean, int position) {
        owner = topBlockDispatcher;
        bean = navBean;
        index = position;
    }

    @Override
    public void run() {
        // The section is drawn only if the layout exists, the picture list or the text list has
        // entries, the picture wrapper is absent or marked shouldRefresh, and loadData returns
        // true. For example, three text sites with a picture wrapper whose shouldRefresh is false
        // skip the redraw.
        if (owner.controller.appRecommendLayout != null && ((bean.apprecommendpic != null && bean.apprecommendpic.data != null && bean.apprecommendpic.data.size() >= 1) || (bean.apprecommend != null && bean.apprecommend.data != null && bean.apprecommend.data.size() >= 1))
                && (bean.apprecommendpic == null || bean.apprecommendpic.shouldRefresh) && owner.controller.appRecommendLayout.loadData(owner.controller.fragment, bean, owner.controller.nightMode)) {
            ((View) owner.controller.separatorLines.get(4)).setVisibility(View.VISIBLE);
            ((View) owner.controller.titleLines.get(11)).setVisibility(View.VISIBLE);
            ((View) owner.controller.titleLines.get(12)).setVisibility(View.VISIBLE);
            ((TextView) owner.controller.groupTitles.get(5)).setVisibility(View.VISIBLE);
            if (bean.apprecommendpic != null && !TextUtils.isEmpty(bean.apprecommendpic.cname)) {
                ((TextView) owner.controller.groupTitles.get(5)).setText(bean.apprecommendpic.cname);
            }
        }
        owner.controller.topBlockDispatcher.loadSection(index + 1, bean);
    }
}
