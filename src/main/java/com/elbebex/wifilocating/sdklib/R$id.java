package com.elbebex.wifilocating.sdklib;

/**  Resource ids.
 */
public final class R$id {
		// aapt resource value: 0x7f0c02a4
		public static final int ap_listview = 2131493540;

		// aapt resource value: 0x7f0c02a7
		public static final int ap_ssid = 2131493543;

		// aapt resource value: 0x7f0c02a8
		public static final int btn = 2131493544;

		// aapt resource value: 0x7f0c02aa
		public static final int btn_connect = 2131493546;

		// aapt resource value: 0x7f0c02ab
		public static final int connect_pb = 2131493547;

		// aapt resource value: 0x7f0c01f6
		public static final int content_name = 2131493366;

		// aapt resource value: 0x7f0c00e6
		public static final int download = 2131493094;

		// aapt resource value: 0x7f0c02a5
		public static final int ivClose = 2131493541;

		// aapt resource value: 0x7f0c0099
		public static final int logo = 2131493017;

		// aapt resource value: 0x7f0c01c8
		public static final int lt_dlg_rela_frame_buttons = 2131493320;

		// aapt resource value: 0x7f0c01c5
		public static final int lt_dlg_rela_frame_line0 = 2131493317;

		// aapt resource value: 0x7f0c01c7
		public static final int lt_dlg_rela_frame_line1 = 2131493319;

		// aapt resource value: 0x7f0c01c6
		public static final int lt_dlg_rela_frame_message = 2131493318;

		// aapt resource value: 0x7f0c01c4
		public static final int lt_dlg_rela_frame_title = 2131493316;

		// aapt resource value: 0x7f0c02ac
		public static final int noti_btn = 2131493548;

		// aapt resource value: 0x7f0c01f8
		public static final int progress = 2131493368;

		// aapt resource value: 0x7f0c01f7
		public static final int progress_bar = 2131493367;

		// aapt resource value: 0x7f0c02a6
		public static final int signal = 2131493542;

		// aapt resource value: 0x7f0c02ad
		public static final int summary = 2131493549;

		// aapt resource value: 0x7f0c018f
		public static final int title = 2131493263;

		// aapt resource value: 0x7f0c02a3
		public static final int titleLine = 2131493539;

		// aapt resource value: 0x7f0c02a9
		public static final int tv_connected = 2131493545;
	}
