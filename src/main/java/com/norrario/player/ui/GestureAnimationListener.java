/*
 * First link in a chained gesture-hint animation. When the animation it listens to ends, it plays
 * the brightness hint. The end of the brightness hint triggers VolumeAnimationListener, which
 * plays the volume hint, and that hint's end triggers HintAnimationListener, which hides the
 * gesture animation. The four views are kept here so that the nested listeners can reach them
 * through their owner fields.
 */
package com.norrario.player.ui;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.norrario.player.widget.GestureView;

class GestureAnimationListener implements Animation.AnimationListener {
    final PlayerBaseActivity activity;
    final GestureView brightnessView;
    final ImageView brightnessImage;
    final GestureView volumeView;
    final ImageView volumeImage;

    GestureAnimationListener(
            PlayerBaseActivity activity,
            GestureView brightnessView,
            ImageView brightnessImage,
            GestureView volumeView,
            ImageView volumeImage) {
        this.activity = activity;
        this.brightnessView = brightnessView;
        this.brightnessImage = brightnessImage;
        this.volumeView = volumeView;
        this.volumeImage = volumeImage;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The brightness hint runs for 2500 ms. Its state changes adjust the brightness icon's
        // alpha, and its end starts the volume stage.
        brightnessView.setAniDur(2500L);
        brightnessView.setStatusLis(new GestureHintStatusListener(this));
        brightnessView.setAniLis(new VolumeAnimationListener(this));
        brightnessView.playAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
