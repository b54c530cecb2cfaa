package com.syrilin.module.home.indexpage.refresh;

import android.text.TextUtils;
import android.view.View;

import com.syrilin.common.util.LogUtils;

class EntertainmentUrlShowTask implements java.lang.Runnable
{
    final com.syrilin.module.home.indexpage.model.NavBean navBean;
    final int sectionId;
    final com.syrilin.module.home.indexpage.refresh.HomeSectionDispatcher dispatcher;
    
    EntertainmentUrlShowTask(com.syrilin.module.home.indexpage.refresh.HomeSectionDispatcher dispatcher, com.syrilin.module.home.indexpage.model.NavBean navBean, int sectionId)
    {
        this.dispatcher = dispatcher;
        this.navBean = navBean;
        this.sectionId = sectionId;
    }
    
    public void run()
    {
        if(dispatcher.controller.entertainmentUrlLayout != null) {
            long time = System.currentTimeMillis();
            // Name and site data are set before show is called; the same layout class also serves
            // the news and life URL sections under other names.
            dispatcher.controller.entertainmentUrlLayout.setWrapperName("home_pages_entertainment_url");
            dispatcher.controller.entertainmentUrlLayout.setSiteWrapper(this.navBean.entertainmenturl);
            if(dispatcher.controller.entertainmentUrlLayout.show(dispatcher.controller.fragment, this.navBean, dispatcher.controller.nightMode)) {
                dispatcher.controller.titleLines.get(6).setVisibility(View.VISIBLE);
                dispatcher.controller.groupTitles.get(3).setVisibility(View.VISIBLE);
                if(this.navBean.entertainmenturl != null && !TextUtils.isEmpty(this.navBean.entertainmenturl.cname)) {
                    dispatcher.controller.groupTitles.get(3).setText(this.navBean.entertainmenturl.cname);
                }
            }

            LogUtils.debug("IndexPageController","mEntertainmentUrlLayout.show : " + (System.currentTimeMillis() - time));
        }

        dispatcher.controller.homeSectionDispatcher.loadSection(this.sectionId + 1, this.navBean);
    }
}
