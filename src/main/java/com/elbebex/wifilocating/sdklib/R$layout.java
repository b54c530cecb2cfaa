package com.elbebex.wifilocating.sdklib;

/**  Layout Resources 
 */
public final class R$layout {
		// aapt resource value: 0x7f03000d
		public static final int custom_title = 2130903053;

		// aapt resource value: 0x7f030023
		public static final int download_wifimaster = 2130903075;

		// aapt resource value: 0x7f030045
		public static final int lt_dlg_rela_title_content_button = 2130903109;

		// aapt resource value: 0x7f030046
		public static final int lt_dlg_title_content_button = 2130903110;

		// aapt resource value: 0x7f030054
		public static final int noti_download_status = 2130903124;

		// aapt resource value: 0x7f03007e
		public static final int wifi_list = 2130903166;

		// aapt resource value: 0x7f03007f
		public static final int wifi_list_item = 2130903167;

		// aapt resource value: 0x7f030080
		public static final int wifi_noti = 2130903168;
	}
