/*
 * Maps the state codes reported by the brightness GestureView animation to alpha values on the
 * brightness icon, which it reaches through the owning listener.
 */
package com.norrario.player.ui;

import com.norrario.player.widget.AnimationStateListener;

class GestureHintStatusListener implements AnimationStateListener {
    final GestureAnimationListener owner;

    GestureHintStatusListener(GestureAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(int state) {
        // States 0, 1 and 2 set alpha to 122, 225 and 20 on the 0–255 scale. Any other state
        // leaves the current alpha unchanged.
        switch (state) {
            case 0:
                owner.brightnessImage.setAlpha(122);
                break;
            case 1:
                owner.brightnessImage.setAlpha(225);
                break;
            case 2:
                owner.brightnessImage.setAlpha(20);
                break;
            default:
                break;
        }
    }
}
