package com.syrilin.browser.urlenter.util;

import com.syrilin.DaohangApplication;
import com.syrilin.browser.urlenter.data.UrlEnterDatabase;

/**
 * Ends the url-enter screen's session: the input-record database is closed until it is next used.
 */
public class SessionCleaner {
    public static void clear() {
        if (DaohangApplication.getApplication() != null) {
            UrlEnterDatabase.getInstance(DaohangApplication.getApplication()).close();
        }
    }
}
