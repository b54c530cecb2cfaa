// Stand-in for io.vov.vitamio.utils.AndroidDevices of the customised Vitamio player SDK: the two
// device checks the app calls.
package io.vov.vitamio.utils;

import android.content.res.Resources;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

public class AndroidDevices {

	/** a phone-sized screen (smallest width under 600dp) */
	public static boolean isPhone() {
		return Resources.getSystem().getConfiguration().smallestScreenWidthDp < 600;
	}

	/** no hardware back key, so the system draws a navigation bar */
	public static boolean hasNavBar() {
		return !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
	}
}
