/*
 * Runnable that, when run, passes its stored URL and the host's fragment to parseResponse on the
 * host's resolver; both references are fixed at construction.
 */
package com.syrilin.module.home.indexpage;

class NavUrlTask implements java.lang.Runnable
{
    final com.syrilin.module.home.indexpage.NavDataCallback host;
    final String url;
    
    NavUrlTask(com.syrilin.module.home.indexpage.NavDataCallback host, String url)
    {
        this.host = host;
        this.url = url;
    }
    
    public void run()
    {
        this.host.resolver.parseResponse(this.url, this.host.fragment);
    }
}
