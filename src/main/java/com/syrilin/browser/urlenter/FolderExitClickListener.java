/*
 * Click handler for the folder name bar that returns the URL entry screen from folder view to the
 * tabs.
 */
package com.syrilin.browser.urlenter;

import android.view.View;

class FolderExitClickListener implements View.OnClickListener {
    final BrowserUrlEnterActivity activity;

    FolderExitClickListener(BrowserUrlEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitFolder();
    }
}
