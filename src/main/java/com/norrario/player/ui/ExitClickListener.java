/*
 * Exit button handler for the prompt dialog. It closes the prompt if it is showing, marks the
 * activity as leaving, and finishes the static player instance.
 */
package com.norrario.player.ui;

import android.view.View;

/**
 * 提示界面的退出按钮监听器
 * [退出按钮]
 */
class ExitClickListener implements View.OnClickListener {
    final PlayerBaseActivity activity;

    ExitClickListener(PlayerBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mPromptDialog != null
                && activity.mPromptDialog.isShowing()) {
            activity.mPromptDialog.dismiss();
        }
        activity.isLeaving = true;
        // This finishes the static PlayerBaseActivity.instance, which need not be the activity
        // passed to the constructor.
        PlayerBaseActivity.instance.finish();
    }
}
