package com.fenrovio.wifikey.wifilocating.remote.initdev.request;

import android.os.Build;

import com.fenrovio.wifikey.wifilocating.DeviceInfo;

/**
 * The device description of a registration.
 */
public final class InitDevRequestBean {
	public final String imei;
	public final String mac;
	public final String manuf = Build.MANUFACTURER;
	public final String model = Build.MODEL;
	public final String os = "android";
	public final String osVer = Build.VERSION.RELEASE;
	public final String osVerCode = String.valueOf(Build.VERSION.SDK_INT);
	public final String pkgName;

	public InitDevRequestBean(DeviceInfo deviceInfo) {
		imei = com.torvelia.usbhelper.DeviceInfo.getImei(deviceInfo.getContext());
		mac = com.torvelia.usbhelper.DeviceInfo.getMacAddress(deviceInfo.getContext());
		pkgName = deviceInfo.getContext().getPackageName();
	}
}
