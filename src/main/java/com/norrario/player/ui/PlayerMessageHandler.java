/*
 * Handler for player messages. Message 0 hides the volume/brightness overlay, but only while no
 * gesture mode is active (networkState -1), so the overlay stays up during a volume or brightness
 * drag. Other message codes are ignored.
 */
package com.norrario.player.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PlayerMessageHandler extends Handler{
    final PlayerBaseActivity activity;

    PlayerMessageHandler(PlayerBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.networkState == -1) {
                    activity.mVolumeBrightnessLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

}
