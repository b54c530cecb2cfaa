package com.syrilin.module.home.indexpage.refresh;

import android.view.View;

import com.syrilin.common.util.LogUtils;

class FastLinkShowTask implements java.lang.Runnable
{
    final com.syrilin.module.home.indexpage.model.NavBean navBean;
    final int sectionId;
    final com.syrilin.module.home.indexpage.refresh.HomeSectionDispatcher dispatcher;
    
    FastLinkShowTask(com.syrilin.module.home.indexpage.refresh.HomeSectionDispatcher dispatcher, com.syrilin.module.home.indexpage.model.NavBean navBean, int sectionId)
    {
        this.dispatcher = dispatcher;
        this.navBean = navBean;
        this.sectionId = sectionId;
    }
    
    public void run()
    {
        if(dispatcher.controller.fastLinkLayout != null) {
            long time = System.currentTimeMillis();
            if(dispatcher.controller.fastLinkLayout.show(dispatcher.controller.fragment, this.navBean, dispatcher.controller.nightMode)) {
                dispatcher.controller.separatorLines.get(5).setVisibility(View.VISIBLE);
                dispatcher.controller.titleLines.get(13).setVisibility(View.VISIBLE);
                dispatcher.controller.titleLines.get(14).setVisibility(View.VISIBLE);
            }

            LogUtils.debug("IndexPageController","mFastLinkLayout.show : " + (System.currentTimeMillis() - time));
        }

        // Section 5 is FootLogoShowTask, which does not request any further section.
        dispatcher.controller.homeSectionDispatcher.loadSection(this.sectionId + 1, this.navBean);
    }
}
