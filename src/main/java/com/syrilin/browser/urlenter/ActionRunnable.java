/*
 * Runnable that passes the stored query to the activity's onAction, with null for the two middle
 * arguments and -1 for the last.
 */
package com.syrilin.browser.urlenter;

class ActionRunnable implements Runnable {
    final AbsBrowserSearchActivity activity;
    final String query;

    ActionRunnable(AbsBrowserSearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void run() {
        activity.onAction(query, null, null, -1);
    }
}
