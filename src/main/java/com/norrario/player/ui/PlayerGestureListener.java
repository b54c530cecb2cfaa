/*
 * Turns touches on the player into actions. A single tap toggles the controller, a down event
 * resets the gesture mode, and a scroll becomes seeking, volume or brightness. The activity's
 * networkState field holds the mode for the current drag: -1 undecided, 1 seek, 2 volume, 3
 * brightness. onDown resets it to -1, and the first scroll that qualifies fixes it, so later
 * scroll events of the same drag keep driving the same control. Seek amounts are computed in whole
 * seconds into activity.seekOffset and displayed through syncOperationHint.
 */
package com.norrario.player.ui;

import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PlayerBaseActivity activity;

    PlayerGestureListener(PlayerBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 双击
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Double taps are consumed without any action.
        return true;
    }

    /**
     * 按下
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // A controller that is already visible is shown again with argument 0.
        if (activity.controllView.isShowing()) {
            activity.controllView.show(0);
        }
        // Resetting the mode lets the next drag choose its control afresh, and any gesture hint
        // still on screen is cleared.
        activity.networkState = -1;
        activity.hideGestureAnimation();
        return super.onDown(e);
    }

    /**
     * 滑动
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // While the controller is locked, every scroll is swallowed.
        if (activity.controllView != null
                && activity.controllView.isLocked()) {
            return true;
        }
        // Drags that start within 20 raw pixels of the top of the screen are ignored.
        if (e1.getRawY() <= 20) {
            return true;
        }
        switch (activity.networkState) {
            case -1: {
                // Movement under 8 px on both axes is too small to pick a mode. The mode stays -1,
                // so a later event of the same drag decides it.
                if (Math.abs(e1.getRawX() - e2.getRawX()) < 8
                        && Math.abs(e1.getRawY() - e2.getRawY()) < 8) {
                    break;
                }
                // The display size is read again on every undecided scroll; only heightPixels and
                // density are used.
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int height = dm.heightPixels;
                // The edge band is 60 dp in pixels, for example 180 px at density 3.0. A drag is
                // ignored only if both its start and its current point lie in the same top or
                // bottom band.
                int borderY = (int) (60.0 * dm.density);
                // 忽略从屏幕上下边缘开始的滑动
                if ((e1.getRawY() < borderY && e2.getRawY() < borderY)
                        || (e1.getRawY() > height - borderY && e2
                        .getRawY() > height - borderY)) {
                    break;
                }
                // Mostly horizontal movement selects seeking. Otherwise the drag is vertical: the
                // right half of the screen controls volume and the left half controls brightness.
                if (Math.abs(e1.getRawX() - e2.getRawX()) > Math.abs(e1
                        .getRawY() - e2.getRawY())) {
                    // Seeking needs seeking enabled, a known positive duration, and either no
                    // pause caused by a network error or a local playlist.
                    if (activity.controllView.isSeekEnabled()
                            && activity.controllView
                            .getVideoDuration() > 0
                            && (!activity.mPauseOfNetError || activity.playList
                            .isLocal())) {
                        // Fixing the mode to 1 sends later events of this drag to case 1, and the
                        // operation hint becomes visible.
                        activity.networkState = 1;
                        activity.mOperationHint.setVisibility(View.VISIBLE);
                        // A swipe across the full screen width equals 120 seconds. For example, a
                        // 270 px swipe right on a 1080 px wide screen gives floor(0.25 × 120) = 30
                        // s. Leftward swipes give negative values, and floor rounds them toward
                        // the more negative side.
                        activity.seekOffset = (int) Math
                                .floor((e2.getRawX() - e1.getRawX()) / activity.screenWidth
                                        * 120.0F);
                        long currentPosition = activity.controllView.getVideoCurrent();
                        long duration = activity.controllView.getVideoDuration();
                        // The target is clamped between 0 and 3000 ms before the end. For example,
                        // at position 10 500 ms an offset of -30 becomes -10500/1000 = -10,
                        // because integer division truncates.
                        duration -= 3000;
                        if ((activity.seekOffset * 1000L) + currentPosition < 0) {
                            activity.seekOffset = -currentPosition / 1000;
                        } else if (activity.seekOffset * 1000L + currentPosition > duration) {
                            activity.seekOffset = (duration - currentPosition) / 1000;
                        }
                        // The direction comes from the sign of the raw swipe, while the shown
                        // amount is the clamped magnitude.
                        activity.syncOperationHint((e2.getRawX() - e1.getRawX()) > 0,
                                Math.abs(activity.seekOffset));
                    }
                } else {
                    // The reference is the larger of lastTouchY and the start y, which is the
                    // lower point because y grows downward. Moving up yields a positive fraction
                    // of the screen height, for example 0.25 for a 480 px rise on a 1920 px
                    // screen.
                    float halfMaxY = Math
                            .max(activity.lastTouchY, e1.getRawY());
                    float scrollValue = (halfMaxY - e2.getRawY())
                            / activity.screenHeight;
                    if (e1.getRawX() > activity.screenWidth / 2) {
                        // The statistics callback fires only here, when the mode is chosen, not on
                        // each later scroll event.
                        activity.networkState = 2;
                        activity.adjustVolume(scrollValue, e2, distanceY);
                        if (activity.statisticsInterface != null) {
                            activity.statisticsInterface.onVolumeGesture();
                        }
                    } else {
                        activity.networkState = 3;
                        activity.adjustBrightness(scrollValue, e2, distanceY);
                        if (activity.statisticsInterface != null) {
                            activity.statisticsInterface.onBrightnessGesture();
                        }
                    }
                }
                break;
            }
            case 1: {
                // The offset is recomputed from the original down point on every event, so it is
                // absolute for the whole drag rather than accumulated. This check uses
                // networkErrorState != -1 where the mode-selection step used mPauseOfNetError.
                if (activity.controllView.isSeekEnabled()
                        && activity.controllView
                        .getVideoDuration() > 0
                        && (activity.networkErrorState != -1 || activity.playList
                        .isLocal())) {
                    activity.seekOffset = (int) Math.floor((e2.getRawX() - e1.getRawX())
                            / activity.screenWidth * 120.0F);
                    long currentPosition = activity.controllView.getVideoCurrent();
                    long duration = activity.controllView.getVideoDuration();
                    duration -= 3000;
                    if ((activity.seekOffset * 1000L) + currentPosition < 0) {
                        activity.seekOffset = -currentPosition / 1000;
                    } else if ((activity.seekOffset * 1000L) + currentPosition > duration) {
                        activity.seekOffset = (duration - currentPosition) / 1000;
                    }
                    activity.syncOperationHint((e2.getRawX() - e1.getRawX()) > 0,
                            Math.abs(activity.seekOffset));
                }
                break;
            }
            case 2: {
                // A continuing volume drag uses the same fraction formula that was used when the
                // mode was chosen.
                float halfMaxY = Math.max(activity.lastTouchY, e1.getRawY());
                float scrollValue = (halfMaxY - e2.getRawY())
                        / activity.screenHeight;
                activity.adjustVolume(scrollValue, e2, distanceY);
                break;
            }
            case 3: {

                // A continuing brightness drag uses the same formula and passes it to
                // adjustBrightness.
                float halfMaxY = Math.max(activity.lastTouchY, e1.getRawY());
                float scrollValue = (halfMaxY - e2.getRawY())
                        / activity.screenHeight;
                activity.adjustBrightness(scrollValue, e2, distanceY);
                break;
            }
            default:
                break;
        }

        // Every scroll is reported as consumed, including ignored and undecided ones.
        return true;
    }

    /**
     * 单击
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A hidden controller is shown with argument 5000, and a visible one is hidden.
        if (!activity.controllView.isShowing()) {
            activity.controllView.show(5000);
        } else {
            activity.controllView.hide();
        }
        return super.onSingleTapUp(e);
    }
}
