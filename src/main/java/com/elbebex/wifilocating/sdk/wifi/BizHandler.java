package com.elbebex.wifilocating.sdk.wifi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

/**
 * Runs AutoConnectManager's steps on its background looper: 2 starts (the service's password, or
 * the one kept when the service had none), 15 connects with the password the service gave, 3 and
 * 17 try again, 5 and 18 end in success, 6 and 19 analyse the failure and end, 20 ends in success
 * when the system joined the network on its own, 21 ends a failure the attempt cannot mend, 23
 * (no address in time) and 24 (a step took too long, for the attempt that arg2 counts) fail.
 */
final class BizHandler extends Handler {
    final AutoConnectManager owner;

    BizHandler(AutoConnectManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                if (TextUtils.isEmpty(owner.remotePassword)) {
                    owner.queryRemotePassword();
                    // no password, from the service or kept
                    if (!hasMessages(15) && !hasMessages(2)) {
                        owner.finishWithCode(-12);
                    }
                } else {
                    owner.localPassword = owner.remotePassword;
                    owner.connectWithLocalPassword();
                }
                break;
            case 15:
                owner.localPassword = owner.passwordStore.getPassword(owner.apInfo);
                owner.connectWithLocalPassword();
                break;
            case 3:
            case 17:
                owner.connectWithLocalPassword();
                break;
            case 5:
            case 18:
                owner.finishWithCode(0);
                break;
            case 20:
                if (owner.isConnecting()) {
                    owner.finishWithCode(0);
                }
                break;
            case 21:
                // the analysis found Wi-Fi off (-1), else a limit of the hotspot
                owner.finishWithCode(owner.errorCode == -1 ? -10 : -12);
                break;
            case 24:
                if (message.arg2 != owner.triedCount) {
                    break;
                }
            case 23:
                owner.disconnectAndRemoveNetwork();
            case 6:
            case 19:
                owner.analyzeConnectFailure();
                owner.handleConnectFailure();
                break;
            default:
                break;
        }
    }
}
