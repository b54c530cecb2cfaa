// Stand-in for io.vov.vitamio.utils.StringUtils of the Vitamio player SDK: only the members the
// app's start code calls.
package io.vov.vitamio.utils;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
