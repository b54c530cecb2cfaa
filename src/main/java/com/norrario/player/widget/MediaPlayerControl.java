package com.norrario.player.widget;

/**
 * Player operations the controller drives. Positions and duration are longs.
 */
public interface MediaPlayerControl {
	/**
	 * Start
	 */
	void start();

	/**
	 * Pause
	 */
	void pause();

	/**
	 * Get video duration
	 * 
	 * @return video duration
	 */
	long getDuration();

	/**
	 * Get current playback position
	 * 
	 * @return current position
	 */
	long getCurrentPosition();

	/**
	 * Seek to target playback position
	 * 
	 * @param pos
	 *            target position
	 */
	void seekTo(long pos);

	/**
	 * Is video playing
	 * 
	 * @return Whether video is playing
	 */
	boolean isPlaying();

	/**
	 * Is video buffering
	 * 
	 * @return Whether video is buffering
	 */
	boolean isBuffering();
}
