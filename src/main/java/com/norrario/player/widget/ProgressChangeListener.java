/*
 * Drives the playback seek bar during a user drag. Each drag change turns progress into
 * milliseconds, shows it as time text and sends a forward or backward hint to the hosting
 * activity. With instant seeking, the player seeks on every change and music audio is muted for
 * the drag; otherwise a single seek happens on release. Starting a drag stops the progress refresh
 * and keeps the controls shown, and ending it restores mute, thumb and isDragging.
 */
package com.norrario.player.widget;

import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;

import com.norrario.player.DrawableResources;
import com.norrario.player.ui.PlayerBaseActivity;

import io.vov.vitamio.utils.StringUtils;

class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
	final PlayerControllView controller;
	
	ProgressChangeListener(PlayerControllView controller) {
		this.controller = controller;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (!fromUser) {
			return;
		}

		// Progress counts seconds, so 90 becomes 90000 ms; the multiplication is done in int and
		// only then widened to long.
		long newPosition = (progress * 1000);
		String time = StringUtils.generateTime(newPosition);
		if (controller.instantSeeking && controller.mediaPlayer != null) {
			controller.mediaPlayer.seekTo(newPosition);
		}
		if (controller.outlineTitleView != null) {
			controller.outlineTitleView.setText(time);
		}
		if (controller.currentTimeView != null) {
			controller.currentTimeView.setText(time);
		}
		((PlayerBaseActivity) controller.getContext()).syncOperationHint(
				newPosition > controller.seekTimestamp, StringUtils.generateTime(newPosition) + "/"
						+ StringUtils.generateTime(controller.videoDuration));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Records the playback position at drag start; onProgressChanged compares against it to
		// mark the hint as forward or backward.
		controller.seekTimestamp = controller.mediaPlayer.getCurrentPosition();
		controller.isDragging = true;
		// Removing message 2 stops the ControllerHandler refresh loop so it cannot move the thumb
		// during the drag, and showing for an hour keeps the controls up throughout.
		controller.handler.removeMessages(2);
		controller.showControllerFor(3600 * 1000);
		if (controller.instantSeeking) {
			controller.audioService.setStreamMute(AudioManager.STREAM_MUSIC, true);
		}
		if (controller.outlineTitleView != null) {
			controller.outlineTitleView.setText("");
			controller.outlineTitleView.setVisibility(View.VISIBLE);
		}
		controller.seekBar.setThumb(controller.getResources()
				.getDrawable(DrawableResources.player2345_thumb_pressed));
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		View volumeBrightnessLayout = ((PlayerBaseActivity) controller.getContext())
				.getVolumeBrightnessLayout();
		if (volumeBrightnessLayout.getVisibility() == View.VISIBLE) {
			volumeBrightnessLayout.setVisibility(View.INVISIBLE);
		}
		// With max 0 this resets mute, isDragging and thumb, then returns without seeking.
		if (seekBar.getMax() == 0) {
			endDrag();
			return;
		}
		// Without instant seeking, this is the only seek of the drag, passing the raw progress to
		// the controller's seekTo.
		if (!controller.instantSeeking && controller.mediaPlayer != null) {
			int newPosition = seekBar.getProgress();
			controller.seekTo(newPosition);
		}
		if (controller.outlineTitleView != null) {
			controller.outlineTitleView.setText("");
			controller.outlineTitleView.setVisibility(View.GONE);
		}
		// Drops any pending refresh message before isDragging is cleared.
		controller.handler.removeMessages(2);
		endDrag();
		if (((PlayerBaseActivity) controller.context).getStatisticsInterface() != null) {
			((PlayerBaseActivity) controller.context).getStatisticsInterface().onSeekCompleted();
		}
	}

	/** Unmutes (even if this drag did not mute), clears isDragging and restores the normal thumb. */
	private void endDrag() {
		controller.audioService.setStreamMute(AudioManager.STREAM_MUSIC, false);
		controller.isDragging = false;
		controller.seekBar.setThumb(controller.getResources().getDrawable(
				DrawableResources.player2345_thumb_normal));
	}
}
