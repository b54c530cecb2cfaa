/*
 * Click handler for the go and clear buttons. Go calls visitUrlOrSearch; clear empties the input,
 * and afterTextChanged then brings back the tabs and pager.
 */
package com.syrilin.browser.urlenter;

import android.view.View;

import com.daohangforwifibrowser.R;

class UrlEnterClickListener implements View.OnClickListener {
    final AbsBrowserSearchActivity activity;

    UrlEnterClickListener(final AbsBrowserSearchActivity absBrowserSearchActivity) {
        activity = absBrowserSearchActivity;
    }

    @Override
    public void onClick(View v) {

        if (v == activity.enter_icon_ll) {
        }

        switch (v.getId()) {
        case R.id.browser_go_btn:
            activity.visitUrlOrSearch();
            break;
        case R.id.browser_clear:
            activity.urlInput.setText("");
            break;
        }
    }
}
