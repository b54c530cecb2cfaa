/*
 * Swaps the volume hint icon as the volume GestureView animation reports its state, reaching the
 * image view through two owner links.
 */
package com.norrario.player.ui;

import com.norrario.player.DrawableResources;
import com.norrario.player.widget.AnimationStateListener;

class VolumeStatusListener implements AnimationStateListener {
    final VolumeAnimationListener owner;

    VolumeStatusListener(VolumeAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(int state) {
        // State 0 shows the middle image, state 1 the end image and state 2 the start image. Any
        // other state leaves the current image in place.
        switch (state) {
            case 0:
                owner.owner.volumeImage
                        .setImageResource(DrawableResources.volume_middle);
                break;
            case 1:
                owner.owner.volumeImage
                        .setImageResource(DrawableResources.volume_end);
                break;
            case 2:
                owner.owner.volumeImage
                        .setImageResource(DrawableResources.volume_start);
                break;
            default:
                break;
        }
    }
}
