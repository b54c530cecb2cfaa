/*
 * Tracks the suggestion-list animation: sets mActAnim while it runs, and at its end shows or hides
 * the suggestion list and bottom line as visible says, clears the animation and resets the flag.
 */
package com.syrilin;

import android.view.View;
import android.view.animation.Animation;

class SearchBarAnimationListener implements Animation.AnimationListener
{
	final LocalBaiduSearchActivity activity;
	/**
	 * True to show both views when the animation ends, false to hide them.
	 */
	final boolean visible;

	SearchBarAnimationListener(LocalBaiduSearchActivity activity,
			boolean visible)
	{
		this.activity = activity;
		this.visible = visible;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		activity.suggestList.setVisibility(visible ? View.VISIBLE : View.GONE);
		activity.bottomLine.setVisibility(visible ? View.VISIBLE : View.GONE);
		activity.suggestList.clearAnimation();
		activity.mActAnim = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		// mActAnim stays true from the start to the end of the animation.
		activity.mActAnim = true;
	}
}
