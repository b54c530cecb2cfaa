package com.elbebex.wifilocating.sdklib;

/**  String resources 
 */
public final class R$string {
		// aapt resource value: 0x7f09000d
		public static final int autoconnect_begintoconnwithmagic = 2131296269;

		// aapt resource value: 0x7f09000e
		public static final int autoconnect_dlg_begintoconnwithmagic = 2131296270;

		// aapt resource value: 0x7f09000f
		public static final int autoconnect_dlg_trytogetkeyfromserver = 2131296271;

		// aapt resource value: 0x7f090010
		public static final int autoconnect_open_mobile_network_fail = 2131296272;

		// aapt resource value: 0x7f090011
		public static final int autoconnect_state_check_signal = 2131296273;

		// aapt resource value: 0x7f090012
		public static final int autoconnect_state_get_net_pwd = 2131296274;

		// aapt resource value: 0x7f090013
		public static final int autoconnect_state_get_net_pwd_failed = 2131296275;

		// aapt resource value: 0x7f090014
		public static final int autoconnect_state_get_net_pwd_success = 2131296276;

		// aapt resource value: 0x7f090015
		public static final int autoconnect_state_init_connect_with_local_pwd = 2131296277;

		// aapt resource value: 0x7f090016
		public static final int autoconnect_state_prepare = 2131296278;

		// aapt resource value: 0x7f090017
		public static final int autoconnect_state_prepare_finish = 2131296279;

		// aapt resource value: 0x7f090018
		public static final int autoconnect_state_try_analyze_failed_reason = 2131296280;

		// aapt resource value: 0x7f090019
		public static final int autoconnect_state_try_connect_with_local_pwd = 2131296281;

		// aapt resource value: 0x7f09001a
		public static final int autoconnect_state_try_connect_with_local_pwd_failed = 2131296282;

		// aapt resource value: 0x7f09001b
		public static final int autoconnect_state_try_connect_with_local_pwd_success = 2131296283;

		// aapt resource value: 0x7f09001c
		public static final int autoconnect_state_try_connect_with_net_pwd = 2131296284;

		// aapt resource value: 0x7f09001d
		public static final int autoconnect_state_try_connect_with_net_pwd_failed = 2131296285;

		// aapt resource value: 0x7f09001e
		public static final int autoconnect_state_try_connect_with_net_pwd_success = 2131296286;

		// aapt resource value: 0x7f09001f
		public static final int btn_cancel = 2131296287;

		// aapt resource value: 0x7f090020
		public static final int btn_ok = 2131296288;

		// aapt resource value: 0x7f090021
		public static final int btn_setting = 2131296289;

		// aapt resource value: 0x7f090022
		public static final int confirm = 2131296290;

		// aapt resource value: 0x7f090023
		public static final int connect_at_once = 2131296291;

		// aapt resource value: 0x7f090024
		public static final int connect_for_free = 2131296292;

		// aapt resource value: 0x7f090025
		public static final int connected = 2131296293;

		// aapt resource value: 0x7f090026
		public static final int download_install_complete = 2131296294;

		// aapt resource value: 0x7f090027
		public static final int download_wifimaster_key = 2131296295;

		// aapt resource value: 0x7f090028
		public static final int found_free_ap = 2131296296;

		// aapt resource value: 0x7f090029
		public static final int install_app_tip_content = 2131296297;

		// aapt resource value: 0x7f09002a
		public static final int leave_wifi_tip_content = 2131296298;

		// aapt resource value: 0x7f09002b
		public static final int leave_wifi_tip_title = 2131296299;

		// aapt resource value: 0x7f09002c
		public static final int manage_hotspot = 2131296300;

		// aapt resource value: 0x7f09002d
		public static final int manage_hotspot_tip_content = 2131296301;

		// aapt resource value: 0x7f09002e
		public static final int manage_hotspot_tip_title = 2131296302;

		// aapt resource value: 0x7f09002f
		public static final int no_need_wifi_master_key = 2131296303;

		// aapt resource value: 0x7f090030
		public static final int noti_connect_failed = 2131296304;

		// aapt resource value: 0x7f090031
		public static final int noti_connected = 2131296305;

		// aapt resource value: 0x7f090032
		public static final int noti_connecting = 2131296306;

		// aapt resource value: 0x7f090033
		public static final int noti_dialog_title_has_available_free_ap_nearby = 2131296307;

		// aapt resource value: 0x7f090034
		public static final int noti_not_connect = 2131296308;

		// aapt resource value: 0x7f090035
		public static final int retry = 2131296309;

		// aapt resource value: 0x7f090036
		public static final int start_downloading = 2131296310;

		// aapt resource value: 0x7f090045
		public static final int wifi_connect_state_connect_failed = 2131296325;
	}
