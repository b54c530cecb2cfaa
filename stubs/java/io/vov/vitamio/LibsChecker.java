// Stand-in for io.vov.vitamio.LibsChecker of the customised Vitamio player SDK: check only (the
// caller decides what to do when the player core is missing).
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	/** true when the player core has been downloaded (see Vitamio.initVitamioCoreTask) */
	public static boolean checkVitamioLibs(Activity ctx) {
		return Vitamio.hasCore(ctx.getDir("vitamio", Activity.MODE_PRIVATE));
	}
}
