package com.norrario.player.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves the view one full swing along one axis: out by the offset, back through the start to the
 * opposite side, and back to rest.
 */
class GestureAnimation extends Animation {
	
	/**
	 * the x offset
	 */
	private int offsetX;
	/**
	 * the y offset
	 */
	private int offsetY;
	/**
	 * the current gesture view
	 */
	final GestureView view;
	/**
	 * Whether the animation moves horizontally, otherwise vertically
	 */
	private boolean horizontal = true;
	/**
	 * If the end of the animation is reached
	 */
	private boolean endReached = false;
	/**
	 * If the middle of the animation is reached
	 */
	private boolean midReached = false;
	
	/**
	 * If the quarter of the animation is reached
	 */
	private boolean quarterReached = false;
	
	/**
	 * The animation listener
	 */
	AnimationStateListener listener;
	
	/**
	 * The animation camera
	 */
	Camera camera = new Camera();
	
	GestureAnimation(GestureView view) {
		this.view = view;
	}
	
	public void setStatusListener(AnimationStateListener listener) {
		this.listener = listener;
	}
	
	public void setHorizontal(boolean horizontal) {
		this.horizontal = horizontal;
	}
	
	/**
	 * Override applyTransformation method, to apply the transformation according to the state of the animation
	 */
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		Matrix matrix = t.getMatrix();
		camera.save();
		if (horizontal) {
			// The three pieces form a continuous path. With offset 40: t 0.25 gives +40, t 0.5
			// gives 0, t 0.75 gives -40, t 1 gives 0.
			if (interpolatedTime < 0.25) {
				camera.translate(4 * offsetX * interpolatedTime, 0, 0);
			} else if (interpolatedTime < 0.75) {
				camera.translate((float) (offsetX - 4 * offsetX * (interpolatedTime - 0.25)), 0, 0);
			} else {
				camera.translate((float) (-offsetX + 4 * offsetX * (interpolatedTime - 0.75)), 0, 0);
			}
			// The matrix must be read before restore(), which resets the camera for the next
			// frame.
			camera.getMatrix(matrix);
			camera.restore();
		} else {
			if (interpolatedTime < 0.25) {
				camera.translate(0, 4 * offsetY * interpolatedTime, 0);
			} else if (interpolatedTime < 0.75) {
				camera.translate(0, (float) (offsetY - 4 * offsetY * (interpolatedTime - 0.25)), 0);
			} else {
				camera.translate(0, (float) (-offsetY + 4 * offsetY * (interpolatedTime - 0.75)), 0);
			}
			camera.getMatrix(matrix);
			camera.restore();
		}
		if (listener != null) {
			// The else-if chain allows at most one callback per frame. If a frame skips several
			// marks, the rest fire on later frames. The flags keep each mark to one report per
			// run.
			if (interpolatedTime > 0.25 && !quarterReached) {
				quarterReached = true;
				listener.onStateChanged(1);
			} else if (interpolatedTime > 0.5 && !midReached) {
				midReached = true;
				listener.onStateChanged(0);
			} else if (interpolatedTime >= 0.75 && !endReached) {
				endReached = true;
				listener.onStateChanged(2);
			} else if (interpolatedTime == 1) {
				listener.onStateChanged(0);
			}
		}
	}
	
	/**
	 * Override initialize method, to initialize the animation
	 */
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// Reset on every start so the marks are reported again.
		endReached = false;
		midReached = false;
		quarterReached = false;
		// Keeps the last frame. The path ends at zero offset, so the view stays at rest.
		setFillAfter(true);
		// The swing is a quarter of the size left after the margin. Width 520 gives (520 - 120) /
		// 4 = 100 px. Height 300 gives 60 px. A width below 120 makes the offset negative and
		// flips the first swing.
		offsetX = (width - 120) / 4;
		offsetY = (height - (int) (Math.floor(60.0))) / 4;
		setInterpolator(new AccelerateDecelerateInterpolator());
	}
}
