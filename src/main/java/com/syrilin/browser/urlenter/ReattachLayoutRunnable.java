/*
 * Runnable that adds the activity's keyboard layout listener back to the root layout after
 * closeInputBar has removed it.
 */
package com.syrilin.browser.urlenter;

class ReattachLayoutRunnable implements Runnable {
    final BrowserUrlEnterActivity activity;

    ReattachLayoutRunnable(BrowserUrlEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(activity.globalLayoutListener);
    }
}
