/*
 * Shows the pull-to-refresh indicator as an image that turns with the pull, then spins it nonstop
 * while refreshing. onPullImpl maps pull progress to a rotation through an image matrix around
 * pivots that onLoadingDrawableSet sets to the drawable's centre; until it runs, the pivots stay
 * at 0. resetImpl stops the spin and clears the rotation.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.daohangforwifibrowser.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;

public class RotateLoadingLayout extends LoadingLayout {
	private final Animation rotateAnimation;
	private final Matrix matrix;
	private final boolean quarterRotation;
	private float pivotX;
	private float pivotY;

	public RotateLoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);
		// Styleable index 15 picks the pull mapping; it defaults to the quarter-turn mode.
		quarterRotation = attrs.getBoolean(15, true);
		// MATRIX scale type is needed for setImageMatrix rotations to show.
		super.mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);
		matrix = new Matrix();
		super.mHeaderImage.setImageMatrix(matrix);
		// Two full turns about the view's centre per 1200 ms cycle, repeated forever.
		rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		rotateAnimation.setDuration(1200);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		float angle;
		if (quarterRotation) {
			angle = scaleOfLayout * 90.0F;
		} else {
			// Rotation starts at half pull and is clamped to 0–180 degrees: for example, 0.5 gives
			// 0, 0.75 gives 90, and 1.0 or more gives 180.
			angle = Math.max(0.0F, Math.min(180.0F, scaleOfLayout * 360.0F - 180.0F));
		}

		this.matrix.setRotate(angle, this.pivotX, this.pivotY);
		super.mHeaderImage.setImageMatrix(this.matrix);
	}

	protected void pullToRefreshImpl() {
	}

	protected void refreshingImpl() {
		super.mHeaderImage.startAnimation(rotateAnimation);
	}

	protected void releaseToRefreshImpl() {
	}

	protected void resetImpl() {
		super.mHeaderImage.clearAnimation();
		this.resetMatrix();
	}

    private void resetMatrix() {
        if (matrix != null) {
            matrix.reset();
            mHeaderImage.setImageMatrix(matrix);
        }
    }

    public void onLoadingDrawableSet(Drawable drawable) {
        if (drawable != null) {
            // Centre of the drawable, such as 24 for an intrinsic width of 48.
            pivotX = Math.round(drawable.getIntrinsicWidth() / 2F);
            pivotY = Math.round(drawable.getIntrinsicHeight() / 2F);
		}
	}

	protected int getDefaultDrawableResId() {
		return R.drawable.default_ptr_rotate;
	}
}
