/*
 * Step 0 of the top-block chain: reloads the banner when the bean carries at least one entry
 * flagged for refresh, hides the banner and its line when the bean has no entries, then requests
 * section 1.
 */
package com.syrilin.module.home.indexpage.refresh;

import android.view.View;

class BannerShowTask implements java.lang.Runnable
{
    final com.syrilin.module.home.indexpage.model.NavBean navBean;
    final int sectionId;
    final com.syrilin.module.home.indexpage.refresh.TopBlockDispatcher dispatcher;
    
    BannerShowTask(com.syrilin.module.home.indexpage.refresh.TopBlockDispatcher dispatcher, com.syrilin.module.home.indexpage.model.NavBean navBean, int sectionId)
    {
        this.dispatcher = dispatcher;
        this.navBean = navBean;
        this.sectionId = sectionId;
    }
    
    public void run()
    {
        if(this.dispatcher.controller.bannerLayout != null) {
            if(this.navBean.banner != null && this.navBean.banner.data != null && this.navBean.banner.data.size() >= 1) {
                // With data present but shouldRefresh false, the current banner is left as it is.
                if(this.navBean.banner.shouldRefresh) {
                    this.dispatcher.controller.bannerLayout.loadBanner(this.navBean);
                }
            } else if(this.dispatcher.controller.bannerLayout.isShown()) {
                // No banner data any more: hide the banner and its line
                this.dispatcher.controller.bannerLayout.setVisibility(View.GONE);
                // separatorLines index 0 is the banner_line view, the same one handed to the
                // banner layout in bindViews.
                this.dispatcher.controller.separatorLines.get(0).setVisibility(View.GONE);
            }
        }

        this.dispatcher.controller.topBlockDispatcher.loadSection(this.sectionId + 1, this.navBean);
    }
}
