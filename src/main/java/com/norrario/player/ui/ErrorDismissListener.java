/*
 * Click handler for an error dialog action that closes the dialog held in the activity's
 * errorDialog field and then finishes that same activity.
 */
package com.norrario.player.ui;

import android.view.View;

/**
 * 错误对话框中的关闭Action监听器
 */
class ErrorDismissListener implements View.OnClickListener {
    final PlayerBaseActivity activity;

    ErrorDismissListener(PlayerBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorDialog.dismiss();
        activity.finish();
    }
}
