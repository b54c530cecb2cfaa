/*
 * Turns device rotation readings into an orientation mode stored on the player controller view,
 * which is held weakly so the watcher does not keep it reachable; a reading of -1 leaves the mode
 * unchanged.
 */
package com.norrario.player.widget;

import android.view.OrientationEventListener;

import com.norrario.player.PlayerApplication;

import java.lang.ref.WeakReference;

class OrientationWatcher extends OrientationEventListener {

	private WeakReference<PlayerControllView> viewRef;

	public OrientationWatcher(PlayerControllView plc) {
		super(PlayerApplication.getInstance());
		viewRef = new WeakReference<PlayerControllView>(plc);
	}

	@Override
	public void onOrientationChanged(int degrees) {
		if (viewRef == null || viewRef.get() == null) {
			return;
		}
		PlayerControllView plc = viewRef.get();
		// Degrees fall into quarters centred on 90, 180 and 270; for example 100 gives 3, while
		// 330 or 10 fall through to 6.
		if (45 <= degrees && degrees < 135) {
			plc.orientationMode = 3;
		} else if (135 <= degrees && degrees < 225) {
			plc.orientationMode = 8;
		} else if (225 <= degrees && degrees < 315) {
			plc.orientationMode = 1;
		} else if (degrees != -1) {
			plc.orientationMode = 6;
		}

	}
}
