/*
 * Posted by refreshRecommend: refreshes the recommend sites only when one of the two recommend
 * parts is flagged for refresh, then starts the top-block chain.
 */
package com.syrilin.module.home.indexpage.refresh;

class RecommendRefreshTask implements java.lang.Runnable
{
    final com.syrilin.module.home.indexpage.model.NavBean navBean;
    final com.syrilin.module.home.indexpage.refresh.IndexPageController controller;
    
    RecommendRefreshTask(com.syrilin.module.home.indexpage.refresh.IndexPageController controller, com.syrilin.module.home.indexpage.model.NavBean navBean)
    {
        this.controller = controller;
        this.navBean = navBean;
    }
    
    public void run()
    {
        // Refreshes when the layout exists and either recommend or recommendpic needs
        // it.
        if(this.controller.recommendSitesLayout != null
                && (this.navBean.recommend != null
                && this.navBean.recommend.shouldRefresh
                || this.navBean.recommendpic != null
                && this.navBean.recommendpic.shouldRefresh)) {
            this.controller.recommendSitesLayout.refresh(this.navBean);
        }

        // Runs whether or not the refresh happened; section 0 is BannerShowTask, so every pass
        // starts with the banner.
        this.controller.topBlockDispatcher.loadSection(0, this.navBean);
    }
}
