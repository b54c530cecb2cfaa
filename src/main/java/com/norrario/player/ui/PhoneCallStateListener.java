/*
 * Telephony listener that pauses playback through the controller view when the phone starts
 * ringing while the video is playing or buffering. It holds the activity only weakly, so it does
 * not keep that activity alive.
 */
package com.norrario.player.ui;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;

/**
 * 电话状态监听器
 */
public class PhoneCallStateListener extends PhoneStateListener {

	private WeakReference<PlayerBaseActivity> activityRef;

	public PhoneCallStateListener(PlayerBaseActivity currentActivity) {
		activityRef = new WeakReference<PlayerBaseActivity>(currentActivity);
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
			// 没有电话，电话闲置
			case TelephonyManager.CALL_STATE_IDLE:
				break;
			// 来电响铃时暂停播放
			case TelephonyManager.CALL_STATE_RINGING:
				// get() returns null once the activity has been collected, and in that case
				// nothing happens.
				if (activityRef.get() != null) {
					PlayerBaseActivity activity = activityRef.get();
					// The pause goes through controllView rather than the video view directly.
					if (activity.mVideoView != null
							&& (activity.mVideoView.isPlaying() || activity.mVideoView
							.isBuffering())) {
						activity.controllView.pause();
					}
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				if (activityRef.get() != null) {
					PlayerBaseActivity activity = activityRef.get();
				}
				break;
			default:
				break;
		}
	}
}
