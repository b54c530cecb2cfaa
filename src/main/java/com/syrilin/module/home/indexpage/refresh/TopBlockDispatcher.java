/*
 * Maps section ids 0–8 of the refresh chain, which RecommendRefreshTask starts, to the banner,
 * advertise, hot-news, news URL, life URL, entertainment, life-tools, app-recommend and fast-link
 * tasks, each posted on the fragment's handler. The banner and advertise tasks request their id
 * plus one through the controller's topBlockDispatcher.
 */
package com.syrilin.module.home.indexpage.refresh;

import com.syrilin.module.home.indexpage.model.NavBean;

/**
 * Refreshes the page blocks one after another; each posted task calls back
 * with the next section id when it is done.
 */
class TopBlockDispatcher implements SectionCallback {
    final IndexPageController controller;

    TopBlockDispatcher(IndexPageController controller) {
        this.controller = controller;
    }

    public void loadSection(int sectionId, NavBean navData) {
        // Ids outside 0–8 post nothing.
        switch (sectionId) {
            case 0:
                this.controller.fragment.getHandler().post(new BannerShowTask(this, navData, sectionId));
                return;
            case 1:
                // AdvertiseNightModeTask takes the id before the bean, unlike the other
                // constructors here.
                this.controller.fragment.getHandler().post(new AdvertiseNightModeTask(this, sectionId, navData));
                return;
            case 2:
                this.controller.fragment.getHandler().post(new HotNewsTask(this, navData, sectionId));
                return;
            case 3:
                this.controller.fragment.getHandler().post(new NewsUrlTask(this, navData, sectionId));
                return;
            case 4:
                this.controller.fragment.getHandler().post(new LifeUrlTask(this, navData, sectionId));
                return;
            case 5:
                this.controller.fragment.getHandler().post(new EntertainmentTask(this, navData, sectionId));
                return;
            case 6:
                this.controller.fragment.getHandler().post(new LifeToolsTask(this, navData, sectionId));
                return;
            case 7:
                this.controller.fragment.getHandler().post(new AppRecommendTask(this, navData, sectionId));
                return;
            case 8:
                // FastLinkTask is the only task here built without a section id.
                this.controller.fragment.getHandler().post(new FastLinkTask(this, navData));
                return;
            default:
                return;
        }
    }
}
