package com.elbebex.wifilocating.sdk.ui.dialog;

import android.content.DialogInterface;

/**
 * Stands in for a null listener so the button is still counted and shown, and clicking it only
 * triggers the default dismiss handling.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {

    final DialogBuilder builder;

    NoOpClickListener(DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
