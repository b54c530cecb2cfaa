package com.elbebex.wifilocating.sdk.ui.dialog;

import android.content.Context;

/**
 * Binds BaseDialog's self type to SimpleDialog so chained setters return SimpleDialog.
 */
public final class SimpleDialog extends BaseDialog<SimpleDialog> {

    public SimpleDialog(Context context) {
        super(context);
    }
}
