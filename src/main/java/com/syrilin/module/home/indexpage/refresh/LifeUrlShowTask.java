package com.syrilin.module.home.indexpage.refresh;

import android.text.TextUtils;
import android.view.View;

import com.syrilin.common.util.LogUtils;

class LifeUrlShowTask implements java.lang.Runnable
{
    final com.syrilin.module.home.indexpage.model.NavBean navBean;
    final int sectionId;
    final com.syrilin.module.home.indexpage.refresh.HomeSectionDispatcher dispatcher;
    
    LifeUrlShowTask(com.syrilin.module.home.indexpage.refresh.HomeSectionDispatcher dispatcher, com.syrilin.module.home.indexpage.model.NavBean navBean, int sectionId)
    {
        this.dispatcher = dispatcher;
        this.navBean = navBean;
        this.sectionId = sectionId;
    }
    
    public void run()
    {
        if(dispatcher.controller.lifeUrlLayout != null) {
            long time = System.currentTimeMillis();
            dispatcher.controller.lifeUrlLayout.setWrapperName("home_pages_life_url");
            // lifeurl may be null; it is passed on as is, and the null check below only guards the
            // cname read.
            dispatcher.controller.lifeUrlLayout.setSiteWrapper(this.navBean.lifeurl);
            if(dispatcher.controller.lifeUrlLayout.show(dispatcher.controller.fragment, this.navBean, dispatcher.controller.nightMode)) {
                dispatcher.controller.separatorLines.get(3).setVisibility(View.VISIBLE);
                dispatcher.controller.titleLines.get(5).setVisibility(View.VISIBLE);
                dispatcher.controller.titleLines.get(6).setVisibility(View.VISIBLE);
                dispatcher.controller.groupTitles.get(2).setVisibility(View.VISIBLE);
                if(this.navBean.lifeurl != null && !TextUtils.isEmpty(this.navBean.lifeurl.cname)) {
                    dispatcher.controller.groupTitles.get(2).setText(this.navBean.lifeurl.cname);
                }
            }

            LogUtils.debug("IndexPageController","mLifeUrlLayout.show : " + (System.currentTimeMillis() - time));
        }

        // With section id 0 this posts EntertainmentUrlShowTask (section 1).
        dispatcher.controller.homeSectionDispatcher.loadSection(this.sectionId + 1, this.navBean);
    }
}
