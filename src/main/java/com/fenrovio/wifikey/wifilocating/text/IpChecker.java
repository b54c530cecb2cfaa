package com.fenrovio.wifikey.wifilocating.text;

import java.util.regex.Pattern;

public final class IpChecker {
	private static final Pattern IPV4 = Pattern
			.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

	/**
	 * True for a dotted IPv4 address such as 10.0.0.1; false for a host name or null.
	 */
	public static boolean isIp(String host) {
		return host != null && IPV4.matcher(host).matches();
	}
}
