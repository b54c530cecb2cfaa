package com.elbebex.wifilocating.sdk.ui.dialog;

/**
 * Hears the clicks on a BaseDialog's buttons. A non-cancelable dialog closes when the method
 * returns true, as these do.
 */
public class DialogCallback {

    public boolean onFirstButtonClick() {
        return true;
    }

    public boolean onSecondButtonClick() {
        return true;
    }

    public boolean onThirdButtonClick() {
        return true;
    }
}
