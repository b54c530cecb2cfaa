/*
 * Step 1 of the top-block chain: redraws the advertise view with the controller's nightMode flag
 * as read at run time, then asks the controller's topBlockDispatcher for the next section.
 */
package com.syrilin.module.home.indexpage.refresh;

class AdvertiseNightModeTask implements java.lang.Runnable
{
    final int sectionId;
    final com.syrilin.module.home.indexpage.model.NavBean navBean;
    final com.syrilin.module.home.indexpage.refresh.TopBlockDispatcher dispatcher;
    
    AdvertiseNightModeTask(com.syrilin.module.home.indexpage.refresh.TopBlockDispatcher dispatcher, int sectionId, com.syrilin.module.home.indexpage.model.NavBean navBean)
    {
        this.dispatcher = dispatcher;
        this.sectionId = sectionId;
        this.navBean = navBean;
    }
    
    public void run()
    {
        // A missing advertise view only skips the redraw; with section id 1 the task still
        // requests section 2.
        if(dispatcher.controller.advertiseLayout != null) {
            dispatcher.controller.advertiseLayout.show(dispatcher.controller.nightMode);
        }

        dispatcher.controller.topBlockDispatcher.loadSection(this.sectionId + 1, this.navBean);
    }
}
