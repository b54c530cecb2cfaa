// Stand-in for the push SDK's receiver base. The push service delivers to the app's receiver a
// broadcast carrying a message (MiPushMessage) or a command result (MiPushCommandMessage) under
// KEY_MESSAGE: MESSAGE_ARRIVED for a notification shown, RECEIVE_MESSAGE for a notification clicked (notified)
// or a pass-through message, and for command results (register results also go to
// onReceiveRegisterResult).
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String KEY_MESSAGE = "key_message";

    @Override
    public final void onReceive(Context context, Intent intent) {
        Serializable message = intent.getSerializableExtra(KEY_MESSAGE);
        if (message instanceof MiPushMessage) {
            MiPushMessage m = (MiPushMessage) message;
            if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
                onNotificationMessageArrived(context, m);
            } else if (ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
                if (m.notified) {
                    onNotificationMessageClicked(context, m);
                } else {
                    onReceivePassThroughMessage(context, m);
                }
            }
        } else if (message instanceof MiPushCommandMessage) {
            MiPushCommandMessage m = (MiPushCommandMessage) message;
            if ("register".equals(m.getCommand())) {
                onReceiveRegisterResult(context, m);
            }
            onCommandResult(context, m);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
