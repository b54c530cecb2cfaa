/*
 * Maps section ids 0–5 of the home chain to the life URL, entertainment URL, life helper, app
 * recommend, fast link and foot logo tasks, each posted on the fragment's handler so every section
 * runs in its own message. NewsUrlShowTask starts the chain at 0, and each task except the
 * foot-logo one requests its own id plus one.
 */
package com.syrilin.module.home.indexpage.refresh;

import com.syrilin.module.home.indexpage.model.NavBean;

/**
 * Shows the home sections one after another; each posted task calls back
 * with the next section id when it is done.
 */
class HomeSectionDispatcher implements SectionCallback {
    final IndexPageController controller;

    HomeSectionDispatcher(IndexPageController controller) {
        this.controller = controller;
    }

    public void loadSection(int sectionId, NavBean navData) {
        // Ids outside 0–5 fall through to default and post nothing.
        switch (sectionId) {
            case 0:
                this.controller.fragment.getHandler().post(new LifeUrlShowTask(this, navData, sectionId));
                return;
            case 1:
                this.controller.fragment.getHandler().post(new EntertainmentUrlShowTask(this, navData, sectionId));
                return;
            case 2:
                this.controller.fragment.getHandler().post(new LifeHelperShowTask(this, navData, sectionId));
                return;
            case 3:
                this.controller.fragment.getHandler().post(new AppRecommendShowTask(this, navData, sectionId));
                return;
            case 4:
                this.controller.fragment.getHandler().post(new FastLinkShowTask(this, navData, sectionId));
                return;
            case 5:
                this.controller.fragment.getHandler().post(new FootLogoShowTask(this));
                return;
            default:
                return;
        }
    }
}
