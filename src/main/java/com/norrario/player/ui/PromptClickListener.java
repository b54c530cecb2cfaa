/*
 * Handles the confirm button of a prompt dialog. It acts according to the prompt type string it
 * was created with, then dismisses the activity's prompt dialog.
 */
package com.norrario.player.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.norrario.player.task.NetworkUtils;

/**
 * 提示的按键监听器
 */
class PromptClickListener implements View.OnClickListener {
    final PlayerBaseActivity activity;
    final String promptType;

    PromptClickListener(PlayerBaseActivity activity, String promptType) {
        this.activity = activity;
        this.promptType = promptType;
    }

    @Override
    public void onClick(View v) {
        // The load-libs prompt goes on to load libraries only when NetworkUtils reports type 3 or
        // 2. With any other type it falls through to the later branch that opens Wi-Fi settings.
        if (promptType.equals(PlayerBaseActivity.loadLibsPromptType)
                && (NetworkUtils.getNetworkType(activity) == 3
                || NetworkUtils.getNetworkType(activity) == 2)) {
            activity.goToLoadLibs();
        } else if (promptType.equals(PlayerBaseActivity.playerVideoPromptType)) {
            // If the current index is above 0, the current item is resumed; at index 0 the
            // playlist plays from the start.
            if (activity.playList.getCurrentIndex() != 0) {
                activity.playList.playCurrent();
            } else {
                activity.playList.play();
            }
        } else if (promptType
                .equals(PlayerBaseActivity.netChangedOnPlayingType)) {
            // Playback resumes and the pause/play control is refreshed only when the video view
            // reports play state 4. Otherwise the click only closes the dialog.
            if (activity.mVideoView.getPlayState() == 4) {
                activity.mVideoView.start();
                activity.controllView.updatePausePlay();
            }
        } else if (promptType.equals(PlayerBaseActivity.netUnableType)
                || promptType.equals(PlayerBaseActivity.loadLibsPromptType)) {
            // Wi-Fi settings open in a new task, and needRecreate is set on the activity
            // afterward.
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.needRecreate = true;
        }
        // The dialog is dismissed on every path, including when no branch matched.
        activity.mPromptDialog.dismiss();
    }
}
