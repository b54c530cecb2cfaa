package com.syrilin.module.home.indexpage.refresh;

import android.view.View;

class FootLogoShowTask implements java.lang.Runnable
{
    final com.syrilin.module.home.indexpage.refresh.HomeSectionDispatcher dispatcher;
    
    FootLogoShowTask(com.syrilin.module.home.indexpage.refresh.HomeSectionDispatcher dispatcher)
    {
        this.dispatcher = dispatcher;
    }
    
    public void run()
    {
        if(dispatcher.controller.navFootLogo.getVisibility() != View.VISIBLE) {
            dispatcher.controller.navFootLogo.setVisibility(View.VISIBLE);
            dispatcher.controller.titleLines.get(15).setVisibility(View.VISIBLE);
        }
    }
}
