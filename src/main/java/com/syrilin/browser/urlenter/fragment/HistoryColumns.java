/*
 * Holds the column projection used when querying browser history rows.
 */
package com.syrilin.browser.urlenter.fragment;

public final class HistoryColumns {
    static final String[] PROJECTION = new String[] { "_id", "date", "title", "url", "favicon", "visits" };
}
