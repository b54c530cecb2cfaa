package com.elbebex.wifilocating.sdk.wifi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * AutoConnectManager's main-thread side: the scan requests of its failure analysis, and an error
 * that ends the attempt with its code.
 */
final class UiHandler extends Handler {
    final AutoConnectManager owner;

    UiHandler(AutoConnectManager owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    final void notifyError(int code) {
        obtainMessage(0, code, 0).sendToTarget();
    }

    @Override
    public final void handleMessage(Message message) {
        owner.finishWithCode(message.arg1);
    }
}
