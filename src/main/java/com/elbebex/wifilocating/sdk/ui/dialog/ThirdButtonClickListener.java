package com.elbebex.wifilocating.sdk.ui.dialog;

import android.view.View;

final class ThirdButtonClickListener implements View.OnClickListener {

    final BaseDialog dialog;

    ThirdButtonClickListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The right slot calls onSecondButtonClick, matching the builder's second button, which sits
     * in slot 3.
     */
    @Override
    public final void onClick(View v) {
        if (this.dialog.cancelable) dialog.dismiss();

        if (dialog.callback != null) {
            if (dialog.callback.onSecondButtonClick() && !dialog.cancelable) {
                dialog.dismiss();
            }
        } else if (!dialog.cancelable) {
            dialog.dismiss();
        }
    }
}
