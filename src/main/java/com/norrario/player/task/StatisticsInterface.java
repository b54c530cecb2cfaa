package com.norrario.player.task;

/**
 * 播放器统计回调：手势、锁屏、播放/暂停、音量按钮、拖动完成
 */
public interface StatisticsInterface {
	void onVolumeGesture();

	void onBrightnessGesture();

	void onLockToggle();

	void onPlay();

	void onPause();

	void onVolumeClick();

	void onSeekCompleted();
}
