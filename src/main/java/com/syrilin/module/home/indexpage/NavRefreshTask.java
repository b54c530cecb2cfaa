/*
 * Posted by NavDataHandler two seconds after local data is shown, it asks navManager to load fresh
 * data for the fragment, starting from the bean that was shown.
 */
package com.syrilin.module.home.indexpage;

import com.syrilin.module.home.indexpage.model.NavBean;

/**
 * 网络数据请求
 */
class NavRefreshTask implements Runnable {
    final NavDataHandler handler;
    final IndexHomeFragment fragment;
    final NavBean bean;

    NavRefreshTask(NavDataHandler handler, IndexHomeFragment fragment, NavBean bean) {
        this.handler = handler;
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void run() {
        fragment.navManager.loadData(fragment, bean);
    }
}
