package com.syrilin.module.home.indexpage.refresh;

import android.text.TextUtils;
import android.view.View;

import com.syrilin.common.util.LogUtils;

class NewsUrlShowTask implements java.lang.Runnable
{
    final com.syrilin.module.home.indexpage.model.NavBean navBean;
    final com.syrilin.module.home.indexpage.refresh.IndexPageController controller;
    
    NewsUrlShowTask(com.syrilin.module.home.indexpage.refresh.IndexPageController controller, com.syrilin.module.home.indexpage.model.NavBean navBean)
    {
        this.controller = controller;
        this.navBean = navBean;
    }
    
    public void run()
    {
        if(this.controller.newsUrlLayout != null) {
            long temp = System.currentTimeMillis();
            // As in the other SitesUrlLayout sections, the wrapper name and news site data are set
            // before show; newsurl may be null and is passed as is.
            this.controller.newsUrlLayout.setWrapperName("home_pages_news_url");
            this.controller.newsUrlLayout.setSiteWrapper(this.navBean.newsurl);
            if(this.controller.newsUrlLayout.show(this.controller.fragment, this.navBean, this.controller.nightMode)) {
                this.controller.separatorLines.get(2).setVisibility(View.VISIBLE);
                this.controller.titleLines.get(3).setVisibility(View.VISIBLE);
                this.controller.titleLines.get(4).setVisibility(View.VISIBLE);
                this.controller.groupTitles.get(1).setVisibility(View.VISIBLE);
                if(this.navBean.newsurl != null && !TextUtils.isEmpty(this.navBean.newsurl.cname)) {
                    this.controller.groupTitles.get(1).setText(this.navBean.newsurl.cname);
                }
            }

            LogUtils.debug("IndexPageController","mNewsUrlLayout.show : " + (System.currentTimeMillis() - temp));
        }

        this.controller.homeSectionDispatcher.loadSection(0, this.navBean);
    }
}
