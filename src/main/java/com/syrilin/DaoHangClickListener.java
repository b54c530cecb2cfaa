/*
 * Forwards each click on any view it is attached to into DaoHangActivity.handleNavClick, passing
 * the clicked view.
 */
package com.syrilin;

import android.view.View;

/*click listener*/
class DaoHangClickListener implements View.OnClickListener {
    final DaoHangActivity activity;

    DaoHangClickListener(DaoHangActivity ctx) { activity = ctx; }

    @Override
    public void onClick(View v) {
        activity.handleNavClick(v);
    }

}
