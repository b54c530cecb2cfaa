/*
 * Links the vertical volume bar to the music stream. Progress changes set the volume. Touching the
 * bar cancels the controller's pending hide message. Releasing it picks the mute or normal volume
 * icon and schedules hiding again after five seconds.
 */
package com.norrario.player.widget;

import android.media.AudioManager;

import com.norrario.player.DrawableResources;

class VolumeSeekBarListener implements VerticalSeekBarListener {
	final PlayerControllView controller;
	
	VolumeSeekBarListener(PlayerControllView controller) {
		this.controller = controller;
	}
	
	@Override
	public void onVolumeProgress(int progress) {
		// Treats progress as out of 1000 and scales it with integer division; for example,
		// maxVolume 15 and progress 500 give 7, and the result is then clamped to 0..maxVolume.
		int currentProgress = (controller.maxVolume * progress) / 1000;
		if (currentProgress > controller.maxVolume) {
			currentProgress = controller.maxVolume;
		} else if (currentProgress < 0) {
			currentProgress = 0;
		}
		controller.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentProgress, 0);
	}
	
	@Override
	public void onTrackingStarted(VerticalSeekBar bar) {
		controller.keepVisible = true;
		controller.handler.removeMessages(1);
	}
	
	@Override
	public void onTrackingStopped(VerticalSeekBar bar) {
		if (bar.getProgress() <= 0) {
			controller.volumeView.setImageResource(DrawableResources.player2345_volum_mute);
		} else {
			controller.volumeView.setImageResource(DrawableResources.player2345_volum);
		}
		controller.keepVisible = false;
		controller.handler.sendMessageDelayed(
				controller.handler.obtainMessage(1), 5000);
	}
}
