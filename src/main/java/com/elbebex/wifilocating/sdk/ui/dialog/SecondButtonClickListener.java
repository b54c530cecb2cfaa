package com.elbebex.wifilocating.sdk.ui.dialog;

import android.view.View;

final class SecondButtonClickListener implements View.OnClickListener {

    final BaseDialog dialog;

    SecondButtonClickListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The middle slot calls onThirdButtonClick, matching the builder's third button, which sits in
     * slot 2.
     */
    @Override
    public final void onClick(View v) {
        if (this.dialog.cancelable) dialog.dismiss();

        if (dialog.callback != null) {
            if (dialog.callback.onThirdButtonClick() && !dialog.cancelable) {
                dialog.dismiss();
            }
        } else if (!dialog.cancelable) {
            dialog.dismiss();
        }
    }
}
