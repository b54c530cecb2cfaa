/*
 * Section 3 of the home chain: renders the app-recommend block and, when it reports content,
 * reveals its separator, title lines and group title, renaming the title from the bean when a name
 * is given. A missing layout only skips the rendering; the chain still moves on to the next
 * section, and the render time is logged in milliseconds.
 */
package com.syrilin.module.home.indexpage.refresh;

import android.text.TextUtils;
import android.view.View;

import com.syrilin.common.util.LogUtils;

class AppRecommendShowTask implements java.lang.Runnable
{
    final com.syrilin.module.home.indexpage.model.NavBean navBean;
    final int sectionId;
    final com.syrilin.module.home.indexpage.refresh.HomeSectionDispatcher dispatcher;
    
    AppRecommendShowTask(com.syrilin.module.home.indexpage.refresh.HomeSectionDispatcher dispatcher, com.syrilin.module.home.indexpage.model.NavBean navBean, int sectionId)
    {
        this.dispatcher = dispatcher;
        this.navBean = navBean;
        this.sectionId = sectionId;
    }
    
    public void run()
    {
        if(dispatcher.controller.appRecommendLayout != null) {
            long time = System.currentTimeMillis();
            if(dispatcher.controller.appRecommendLayout.show(dispatcher.controller.fragment, this.navBean, dispatcher.controller.nightMode)) {
                dispatcher.controller.separatorLines.get(4).setVisibility(View.VISIBLE);
                dispatcher.controller.titleLines.get(10).setVisibility(View.VISIBLE);
                dispatcher.controller.titleLines.get(11).setVisibility(View.VISIBLE);
                dispatcher.controller.titleLines.get(12).setVisibility(View.VISIBLE);
                dispatcher.controller.groupTitles.get(5).setVisibility(View.VISIBLE);
                if(this.navBean.apprecommendpic != null && !TextUtils.isEmpty(this.navBean.apprecommendpic.cname)) {
                    dispatcher.controller.groupTitles.get(5).setText(this.navBean.apprecommendpic.cname);
                }
            }

            LogUtils.debug("IndexPageController","mAppRecommandLayout.show : " + (System.currentTimeMillis() - time));
        }

        // With section id 3 this posts FastLinkShowTask (section 4).
        dispatcher.controller.homeSectionDispatcher.loadSection(this.sectionId + 1, this.navBean);
    }
}
