package com.norrario.player.widget;

/**
 * Callbacks from the controller to its host: show/hide, exit, seek and buffering-pause changes.
 */
public interface PlayerControlListener {

	/**
	 * When the controller is shown
	 */
	void onShown();

	/**
	 * When the controller is hidden
	 */
	void onHidden();

	/**
	 * On exit button click
	 */
	void onExitClick();

	/**
	 * @param pos
	 *            seek to position
	 * @param max
	 *            max position
	 */
	void onSeekChange(int pos, int max);

	/**
	 * @param getBuffering
	 *            buffering pause state
	 */
	void onBufferingPauseChange(boolean getBuffering);
}
