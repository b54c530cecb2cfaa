// Stand-in for the rebound spring library (com.facebook.rebound). q is the spring system: it
// creates springs (b()) and steps the moving ones on the main thread, one frame about every 16 ms,
// until all of them are at rest.
package com.facebook.rebound;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class q {

	private static final long FRAME_MS = 16;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<i> springs = new ArrayList<i>();
	private boolean running;
	private long lastFrameTime;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			double elapsed = (now - lastFrameTime) / 1000.0;
			lastFrameTime = now;
			boolean moving = false;
			for (i spring : new ArrayList<i>(springs)) {
				if (!spring.d()) {
					spring.advance(elapsed);
					moving |= !spring.d();
				}
			}
			if (moving) {
				handler.postDelayed(this, FRAME_MS);
			} else {
				running = false;
			}
		}
	};

	/** creates a spring system */
	public static q d() {
		return new q();
	}

	/** creates a spring with the default configuration, at rest at 0 */
	public i b() {
		i spring = new i(this, m.c);
		springs.add(spring);
		return spring;
	}

	/** called by a spring that has been set moving */
	void activate() {
		if (!running) {
			running = true;
			lastFrameTime = SystemClock.uptimeMillis();
			handler.postDelayed(frame, FRAME_MS);
		}
	}
}
