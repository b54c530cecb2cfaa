package com.norrario.player.widget;

/**
 * Start comes before a gesture's first progress, and stop before its last. The progress value may
 * lie outside the bar's range.
 */
public interface VerticalSeekBarListener {
	
	/**
	 * Called when the progress bar got the volume progress
	 * @param progress
	 */
	public void onVolumeProgress(int progress);
	
	/**
	 * Called when tracking the progress started
	 * @param bar
	 */
	public void onTrackingStarted(VerticalSeekBar bar);
	
	/**
	 * Called when tracking the progress stopped
	 * @param bar
	 */
	public void onTrackingStopped(VerticalSeekBar bar);
}
