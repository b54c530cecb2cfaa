/*
 * Single receiver for several system broadcasts that writes straight into the player activity's
 * fields. Connectivity changes set networkErrorState to 1 on Wi-Fi, 0 on any other available
 * network, or -1 when no network is available. On a non-Wi-Fi network it may also pause playback
 * and show a prompt. When disconnected, it shows a network error unless the playlist is local. A
 * system-dialog close with reason homekey pauses via pauseOnStop. Volume changes switch the volume
 * icon between normal and mute, and screen-off hides the gesture hint.
 */
package com.norrario.player.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norrario.player.DrawableResources;

import io.vov.vitamio.utils.Log;

class PlayerBroadcastReceiver extends BroadcastReceiver {
    final PlayerBaseActivity activity;

    /**
     * 当前活动的网络连接信息
     */
    private NetworkInfo activeNetwork;

    /**
     * 网络连接对象，连接手机网络数据或WiFi网络
     */
    private ConnectivityManager connectivityManager;

    PlayerBroadcastReceiver(PlayerBaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo yields null when no network is active, which leads to the
            // disconnected branch below.
            activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isAvailable()) {
                Log.e("NetBroadcastReceiver - %s",
                        "onReceive - " + activeNetwork.getTypeName());
                // Wi-Fi gets state 1. Any other available type, for example mobile data, gets
                // state 0 and goes through the pause-and-prompt path.
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    activity.networkErrorState = 1;
                } else {
                    activity.networkErrorState = 0;
                    // When the activity was started with fromVitamioInitActivity set to true, a
                    // non-Wi-Fi connection neither pauses playback nor prompts.
                    if (!activity.getIntent().getBooleanExtra(
                            "fromVitamioInitActivity", false)) {
                        if (activity.mVideoView != null
                                && activity.mVideoView.isPlaying()) {
                            activity.mVideoView.pause();
                        }
                        // A prompt appears only for a non-empty playlist whose current item's URL
                        // starts with http, and only if no prompt is already visible, so dialogs
                        // are not stacked.
                        if (activity.playList != null && activity.playList.size() > 0
                                && activity.playList.getCurrentItem().getUrl().startsWith("http")
                                && (activity.mPromptDialog == null || !activity.mPromptDialog.isShowing())) {
                            activity.createPromptDialog(PlayerBaseActivity.netChangedOnPlayingType).show();
                        }
                    }
                }
            } else {
                activity.networkErrorState = -1;
                // Without a usable network, a non-local playlist shows the network error. A local
                // playlist skips it but still records -1.
                if (!activity.playList.isLocal()) {
                    activity.showNetError();
                }
            }
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            // The reason extra separates home, recent apps, lock and assist. Only homekey changes
            // player state; the others are just logged.
            String reason = intent.getStringExtra("reason");
            Log.i("HomeReceiver - %s", "reason: " + reason);
            if ("homekey".equals(reason)) {
                // 短按home键
                Log.i("HomeReceiver - %s", "homekey");
                activity.pauseOnStop();
            } else if ("recentapps".equals(reason)) {
                Log.i("HomeReceiver - %s",
                        "long press home key or activity switch");
            } else if ("lock".equals(reason)) { // 锁屏
                Log.i("HomeReceiver - %s", "lock");
            } else if ("assist".equals(reason)) { // 长按Home键
                Log.i("HomeReceiver - %s", "assist");
            }
        } else if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
            if (activity.audioManager != null && activity.controllView.getVolumeView() != null) {
                // This reads the music stream level after the change. Any level above 0 shows the
                // normal volume icon, and 0 shows the mute icon.
                int i = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (i > 0) {
                    activity.controllView.getVolumeView().setImageResource(DrawableResources.player2345_volum);
                } else {
                    activity.controllView.getVolumeView().setImageResource(DrawableResources.player2345_volum_mute);
                }
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            activity.hideGestureAnimation();
            Log.d("Intent.ACTION_SCREEN_OFF");
        }

    }
}
