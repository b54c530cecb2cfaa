// Stand-in for io.vov.vitamio.utils.Device of the customised Vitamio player SDK: the platform
// version checks the app calls.
package io.vov.vitamio.utils;

import android.os.Build;

public class Device {

	public static boolean isGingerbreadOrLater() {
		return Build.VERSION.SDK_INT >= 9;
	}

	public static boolean isHoneycombOrLater() {
		return Build.VERSION.SDK_INT >= 11;
	}

	public static boolean isKitKatOrLater() {
		return Build.VERSION.SDK_INT >= 19;
	}
}
