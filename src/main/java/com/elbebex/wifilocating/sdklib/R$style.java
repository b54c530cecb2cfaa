package com.elbebex.wifilocating.sdklib;

/**  Style resources 
 */
public final class R$style {
		// aapt resource value: 0x7f070005
		public static final int AppBaseTheme = 2131165189;

		// aapt resource value: 0x7f070006
		public static final int AppTheme = 2131165190;

		// aapt resource value: 0x7f070012
		public static final int Lt_Dlg_Button = 2131165202;

		// aapt resource value: 0x7f070013
		public static final int Lt_Dlg_Translucent_NoTitle = 2131165203;

		// aapt resource value: 0x7f070028
		public static final int dialog_activity = 2131165224;
	}
