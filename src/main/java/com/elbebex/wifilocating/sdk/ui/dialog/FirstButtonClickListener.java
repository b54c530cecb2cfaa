package com.elbebex.wifilocating.sdk.ui.dialog;

import android.view.View;

/**
 * 描述: 第一个按钮点击事件
 */
final class FirstButtonClickListener implements View.OnClickListener {

    final BaseDialog dialog;

    FirstButtonClickListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * A cancelable dialog is dismissed before the callback runs, and the callback's return value
     * is then ignored. A non-cancelable dialog closes only if the callback returns true, or if
     * there is no callback at all.
     */
    @Override
    public final void onClick(View v) {
        if (this.dialog.cancelable) dialog.dismiss();

        if (dialog.callback != null) {
            if (dialog.callback.onFirstButtonClick() && !dialog.cancelable) {
                dialog.dismiss();
            }
        } else if (!dialog.cancelable) {
            dialog.dismiss();
        }
    }
}
