package com.elbebex.wifilocating.sdklib;

/**
 * Generated resource ids; values must match the packaged resource table.
 */
public final class R$array {
		// aapt resource value: 0x7f080000
		public static final int wifi_connect_failed_analyze = 2131230720;

		// aapt resource value: 0x7f080001
		public static final int wifi_status = 2131230721;

		// aapt resource value: 0x7f080002
		public static final int wifi_status_with_ssid = 2131230722;
	}
