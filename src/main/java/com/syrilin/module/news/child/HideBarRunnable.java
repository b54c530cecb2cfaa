/*
 * Slides the owner's top bar up by its own height over 500 ms with an ease-in-out curve, then
 * hides the bar and sets the owner's barHidden flag.
 */
package com.syrilin.module.news.child;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;

class HideBarRunnable implements Runnable {
    final NewsMainFChild owner;

    HideBarRunnable(NewsMainFChild newsMainFChild) {
        this.owner = newsMainFChild;
    }

    @Override
    public void run() {
        // The end Y offset is the negative bar height, so the bar ends fully above where it
        // started; a bar with zero height does not move.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f,
                -owner.topBar.getHeight());

        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setDuration(500);
        owner.topBar.startAnimation(translateAnimation);
        owner.topBar.setVisibility(View.GONE);
        owner.barHidden = true;
    }
}
