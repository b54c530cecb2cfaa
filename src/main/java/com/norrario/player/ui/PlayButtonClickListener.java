/*
 * Forwards the Player button click to LocalVideosActivity.startVideoPlayer, which launches the
 * video player screen.
 */
package com.norrario.player.ui;

import android.view.View;

class PlayButtonClickListener implements View.OnClickListener{
    final LocalVideosActivity activity;

    PlayButtonClickListener(LocalVideosActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startVideoPlayer();
    }

}
