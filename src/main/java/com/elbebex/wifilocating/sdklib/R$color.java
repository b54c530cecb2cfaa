package com.elbebex.wifilocating.sdklib;

/**  Color palette 
 */
public final class R$color {
		// aapt resource value: 0x7f0b0050
		public static final int lt_dlg_btn_bg_p = 2131427408;

		// aapt resource value: 0x7f0b0122
		public static final int lt_dlg_btn_cancel = 2131427618;

		// aapt resource value: 0x7f0b0123
		public static final int lt_dlg_btn_ok = 2131427619;
	}
