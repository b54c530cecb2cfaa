/*
 * Click handler that simply calls removeNetError on the owning player activity.
 */
package com.norrario.player.ui;

import android.view.View;

class NetErrorClickListener implements View.OnClickListener {
    final PlayerBaseActivity activity;

    NetErrorClickListener(PlayerBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.removeNetError();
    }
}
