/*
 * Redraws the fast-link section from a NavBean; unlike the other section tasks it carries no index
 * and calls no loadSection afterwards.
 */
package com.syrilin.module.home.indexpage.refresh;

import android.view.View;

import com.syrilin.module.home.indexpage.model.NavBean;

class FastLinkTask implements Runnable {

    final TopBlockDispatcher owner;
    final NavBean bean;

    FastLinkTask(TopBlockDispatcher topBlockDispatcher, NavBean navBean) {
        owner = topBlockDispatcher;
        bean = navBean;
    }

    @Override
    public void run() {
        if (owner.controller.fastLinkLayout != null && bean.fastlink != null && bean.fastlink.data != null && bean.fastlink.data.size() >= 1 && bean.fastlink.shouldRefresh && owner.controller.fastLinkLayout.loadData(owner.controller.fragment, bean, owner.controller.nightMode)) {
            ((View) owner.controller.separatorLines.get(5)).setVisibility(View.VISIBLE);
            ((View) owner.controller.titleLines.get(14)).setVisibility(View.VISIBLE);
        }
    }
}
