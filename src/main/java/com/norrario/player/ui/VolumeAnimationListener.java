/*
 * Second link of the gesture-hint chain. When the brightness hint ends, it plays the volume hint
 * for 2500 ms. VolumeStatusListener swaps the icon for each reported state, and
 * HintAnimationListener hides the gesture animation when the volume hint ends.
 */
package com.norrario.player.ui;

import android.view.animation.Animation;

class VolumeAnimationListener implements Animation.AnimationListener {
    final GestureAnimationListener owner;

    VolumeAnimationListener(GestureAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.volumeView.setAniDur(2500L);
        owner.volumeView.setStatusLis(new VolumeStatusListener(this));
        owner.volumeView.setAniLis(new HintAnimationListener(this));
        owner.volumeView.playAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
