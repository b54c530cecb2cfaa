/*
 * Runnable that finishes the activity and applies the exit animation in place of the default
 * transition.
 */
package com.syrilin.browser.urlenter;

import com.daohangforwifibrowser.R;

class FinishActivityRunnable implements Runnable {
    final AbsBrowserSearchActivity activity;

    FinishActivityRunnable(AbsBrowserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.base_stay_orig_out);
    }

}
