package com.syrilin.common.util;

import android.os.Build;

/**
 * 机型判断
 */
public class DeviceUtils {

	/** 小米1S */
	public static boolean isXiaomiMi1S() {
		return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && "MI 1S".equalsIgnoreCase(Build.MODEL);
	}
}
