package com.norrario.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar shown and touched vertically. The base bar measures, lays out and draws as if
 * horizontal, with width and height swapped, and the canvas is rotated. Progress grows upward.
 */
public class VerticalSeekBar extends SeekBar {
	/**
	 * The VerticaSeekbar's listener
	 */
	VerticalSeekBarListener verticalListener;
	/**
	 * Simple Constructor
	 * @param context
	 */
    public VerticalSeekBar(Context context) {
        super(context);
    }
    /**
     * Construct a VerticaSeekbar object with given AttributeSet
     * @param context
     * @param attrs
     */
    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Construct a VerticalSeekBar with given AttributeSet and styles
     * @param context
     * @param attrs
     * @param defStyle
     */
    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Called when we want to receive progress from MotionEvent object's Y-axis
     * @param event
     */
    void setProgressFromTouch(MotionEvent event) {
    	// Y counts from the top, so the top gives max and the bottom gives 0. For example, max
    	// 1000, height 200 and y 50 give 1000 - 250 = 750. A touch outside the bar gives a value
    	// outside 0..max, and the listener gets it unclamped.
    	int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
    	setProgress(progress);
    	if (verticalListener != null) {
    		verticalListener.onVolumeProgress(progress);
    	}
    	Log.i("Progress", getProgress() + "");
    	// Re-runs the swapped size change at the current size so the base bar places the thumb for
    	// the new progress.
    	onSizeChanged(getWidth(), getHeight(), 0, 0);
	}
    /**
     * Used to draw our progress bar. Before draw we should rotate and translate the canvas. The transition is the reverse of the VerticalSeekbar's height 
     * @param canvas the current Canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Turning by -90 and shifting by -height fits the horizontal drawing into the view, with
        // the start of the bar at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
		if (Build.VERSION.SDK_INT >= 16) {
			getThumb().draw(canvas);
		}
    }
    /**
     * Used to measure our progress bar. Width and height are swapped for the vertical layout
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the specs swapped, then swaps the result back, so the bar's length follows
        // this view's height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
    /**
     * Passes the size change on with width and height swapped
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }
    /**
     * Updates the progress from the touch position and tells the listener when tracking starts and stops
     * @param event
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar lets touches pass on to other views.
        if(!isEnabled()) {
            return false;
        }
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	// Start is reported before the first progress of the gesture.
            	if (verticalListener != null) {
            		verticalListener.onTrackingStarted(this);
            	}
                setProgressFromTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                setProgressFromTouch(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            	// Stop is reported before the release position is applied, so getProgress() in the
            	// listener still holds the previous event's value.
            	if (verticalListener != null) {
            		verticalListener.onTrackingStopped(this);
            	}
                setProgressFromTouch(event);
                break;
        }
        // Every action is consumed while enabled, including ones not handled above.
        return true;
    }
    /**
     * When we set up new progress, we refresh the view size so the bar is redrawn
     */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Any progress change, from touch or from code, repositions the thumb for the vertical
        // layout.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
    /**
     * Set up our progress bar listener
     * @param listener
     */
    public void setVerticalLis(VerticalSeekBarListener listener) {
    	verticalListener = listener;
    }
}
