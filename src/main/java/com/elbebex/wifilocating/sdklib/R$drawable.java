package com.elbebex.wifilocating.sdklib;

/**  Graphic resources 
 */
public final class R$drawable {
		// aapt resource value: 0x7f02000b
		public static final int app_content_icon_download = 2130837515;

		// aapt resource value: 0x7f02002c
		public static final int btn_connect_bg = 2130837548;

		// aapt resource value: 0x7f02002d
		public static final int btn_connect_bg_n = 2130837549;

		// aapt resource value: 0x7f02002e
		public static final int btn_connect_bg_p = 2130837550;

		// aapt resource value: 0x7f020093
		public static final int ic_close = 2130837651;

		// aapt resource value: 0x7f020094
		public static final int ic_connected = 2130837652;

		// aapt resource value: 0x7f020095
		public static final int ic_dlg_border_bg = 2130837653;

		// aapt resource value: 0x7f020096
		public static final int ic_dlg_icon_i = 2130837654;

		// aapt resource value: 0x7f02009a
		public static final int ic_notification = 2130837658;

		// aapt resource value: 0x7f02009c
		public static final int ic_wifi_lock_signal_1 = 2130837660;

		// aapt resource value: 0x7f02009d
		public static final int ic_wifi_lock_signal_2 = 2130837661;

		// aapt resource value: 0x7f02009e
		public static final int ic_wifi_lock_signal_3 = 2130837662;

		// aapt resource value: 0x7f02009f
		public static final int ic_wifi_lock_signal_4 = 2130837663;

		// aapt resource value: 0x7f0200a0
		public static final int ic_wifi_open_signal_1 = 2130837664;

		// aapt resource value: 0x7f0200a1
		public static final int ic_wifi_open_signal_2 = 2130837665;

		// aapt resource value: 0x7f0200a2
		public static final int ic_wifi_open_signal_3 = 2130837666;

		// aapt resource value: 0x7f0200a3
		public static final int ic_wifi_open_signal_4 = 2130837667;

		// aapt resource value: 0x7f0200a4
		public static final int icon = 2130837668;

		// aapt resource value: 0x7f0200c2
		public static final int lt_bg_dlg_btn_all = 2130837698;

		// aapt resource value: 0x7f0200c3
		public static final int lt_bg_dlg_btn_center = 2130837699;

		// aapt resource value: 0x7f0200c4
		public static final int lt_bg_dlg_btn_left = 2130837700;

		// aapt resource value: 0x7f0200c5
		public static final int lt_bg_dlg_btn_right = 2130837701;

		// aapt resource value: 0x7f0200c6
		public static final int lt_dlg_btn_bg_all_p = 2130837702;

		// aapt resource value: 0x7f0200c7
		public static final int lt_dlg_btn_bg_left_p = 2130837703;

		// aapt resource value: 0x7f0200c8
		public static final int lt_dlg_btn_bg_right_p = 2130837704;

		// aapt resource value: 0x7f020106
		public static final int noti_bg = 2130837766;

		// aapt resource value: 0x7f020107
		public static final int noti_bg_n = 2130837767;

		// aapt resource value: 0x7f020108
		public static final int noti_bg_p = 2130837768;

		// aapt resource value: 0x7f02014c
		public static final int progress_wifi_connecting = 2130837836;

		// aapt resource value: 0x7f020181
		public static final int title_icon = 2130837889;

		// aapt resource value: 0x7f0201eb
		public static final int wifi_connecting = 2130837995;

		// aapt resource value: 0x7f0201ec
		public static final int wifi_signal = 2130837996;

		// aapt resource value: 0x7f0201ed
		public static final int wifi_signal_lock = 2130837997;

		// aapt resource value: 0x7f0201ee
		public static final int wifi_signal_open = 2130837998;
	}
