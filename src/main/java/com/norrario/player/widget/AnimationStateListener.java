package com.norrario.player.widget;

/**
 * Receives 1, 0 and 2 from GestureAnimation as it passes a quarter, half and three quarters.
 */
public interface AnimationStateListener {
	/**
	 * Called on animation state changed
	 * @param state
	 */
	public void onStateChanged(int state);
}
