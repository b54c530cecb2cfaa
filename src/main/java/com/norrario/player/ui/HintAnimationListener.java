/*
 * Last step of the gesture-hint chain. When the volume hint animation ends, it reaches the
 * activity through two owner links and hides the gesture animation.
 */
package com.norrario.player.ui;

import android.view.animation.Animation;

class HintAnimationListener implements Animation.AnimationListener{
    final VolumeAnimationListener owner;

    HintAnimationListener(VolumeAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.owner.activity.hideGestureAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
