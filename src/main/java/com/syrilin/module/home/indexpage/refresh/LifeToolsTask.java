/*
 * Redraws the life-tools section from a NavBean through owner.controller's layout and shared view
 * lists, then asks the dispatcher for the section at index + 1, whether or not the section was
 * drawn.
 */
package com.syrilin.module.home.indexpage.refresh;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syrilin.module.home.indexpage.model.NavBean;

class LifeToolsTask implements Runnable {

    final TopBlockDispatcher owner;
    final NavBean bean;
    final int index;

    LifeToolsTask(TopBlockDispatcher topBlockDispatcher, NavBean navBean, int position) {
        owner = topBlockDispatcher;
        bean = navBean;
        index = position;
    }

    @Override
    public void run() {
        if (owner.controller.lifeHelperLayout != null && bean.lifetools != null && bean.lifetools.data != null && bean.lifetools.data.size() >= 1 && bean.lifetools.shouldRefresh && owner.controller.lifeHelperLayout.loadData(owner.controller.fragment, bean, owner.controller.nightMode)) {
            ((View) owner.controller.titleLines.get(8)).setVisibility(View.VISIBLE);
            ((View) owner.controller.titleLines.get(9)).setVisibility(View.VISIBLE);
            ((TextView) owner.controller.groupTitles.get(4)).setVisibility(View.VISIBLE);
            if (bean.lifetools != null && !TextUtils.isEmpty(bean.lifetools.cname)) {
                ((TextView) owner.controller.groupTitles.get(4)).setText(bean.lifetools.cname);
            }
        }
        owner.controller.topBlockDispatcher.loadSection(index + 1, bean);
    }
}
