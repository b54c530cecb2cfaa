/*
 * Retry action for the error dialog. It dismisses the dialog, releases the activity's video view,
 * and then calls restartActivity on the owning player activity.
 */
package com.norrario.player.ui;

import android.view.View;

class ErrorRetryListener implements View.OnClickListener {
    final PlayerBaseActivity activity;

    ErrorRetryListener(PlayerBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorDialog.dismiss();
        activity.mVideoView.release(true);
        activity.restartActivity();
    }
}
