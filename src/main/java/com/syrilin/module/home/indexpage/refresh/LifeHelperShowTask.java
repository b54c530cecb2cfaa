package com.syrilin.module.home.indexpage.refresh;

import android.text.TextUtils;
import android.view.View;

import com.syrilin.common.util.LogUtils;

class LifeHelperShowTask implements java.lang.Runnable
{
    final com.syrilin.module.home.indexpage.model.NavBean navBean;
    final int sectionId;
    final com.syrilin.module.home.indexpage.refresh.HomeSectionDispatcher dispatcher;
    
    LifeHelperShowTask(com.syrilin.module.home.indexpage.refresh.HomeSectionDispatcher dispatcher, com.syrilin.module.home.indexpage.model.NavBean navBean, int sectionId)
    {
        this.dispatcher = dispatcher;
        this.navBean = navBean;
        this.sectionId = sectionId;
    }
    
    public void run()
    {
        if(dispatcher.controller.lifeHelperLayout != null) {
            long time = System.currentTimeMillis();
            // Unlike the URL sections, this one sets no wrapper name or site data before show and
            // reveals no separator line.
            if(dispatcher.controller.lifeHelperLayout.show(dispatcher.controller.fragment, this.navBean, dispatcher.controller.nightMode)) {
                dispatcher.controller.titleLines.get(7).setVisibility(View.VISIBLE);
                dispatcher.controller.titleLines.get(8).setVisibility(View.VISIBLE);
                dispatcher.controller.titleLines.get(9).setVisibility(View.VISIBLE);
                dispatcher.controller.groupTitles.get(4).setVisibility(View.VISIBLE);
                if(this.navBean.lifetools != null && !TextUtils.isEmpty(this.navBean.lifetools.cname)) {
                    dispatcher.controller.groupTitles.get(4).setText(this.navBean.lifetools.cname);
                }
            }

            LogUtils.debug("IndexPageController","mLifeHelperLayout.show : " + (System.currentTimeMillis() - time));
        }

        // With section id 2 this posts AppRecommendShowTask (section 3).
        dispatcher.controller.homeSectionDispatcher.loadSection(this.sectionId + 1, this.navBean);
    }
}
