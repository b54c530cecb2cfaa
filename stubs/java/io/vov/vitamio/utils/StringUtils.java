// Stand-in for io.vov.vitamio.utils.StringUtils of the Vitamio player SDK: only the members the
// app calls.
package io.vov.vitamio.utils;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** milliseconds as "mm:ss", or "h:mm:ss" from one hour on */
	public static String generateTime(long time) {
		int totalSeconds = (int) (time / 1000);
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		return hours > 0 ? String.format("%d:%02d:%02d", hours, minutes, seconds)
				: String.format("%02d:%02d", minutes, seconds);
	}
}
