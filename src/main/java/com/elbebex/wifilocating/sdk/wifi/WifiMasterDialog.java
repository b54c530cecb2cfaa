/*
 * Plain Dialog subclass that passes its context and theme to Dialog and adds no behavior.
 */
package com.elbebex.wifilocating.sdk.wifi;

import android.app.Dialog;
import android.content.Context;

final class WifiMasterDialog
        extends Dialog {
    protected WifiMasterDialog(Context context,
                               int theme) {
        super(context, theme);
    }

}
