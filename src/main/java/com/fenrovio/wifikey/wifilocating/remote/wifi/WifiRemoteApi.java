package com.fenrovio.wifikey.wifilocating.remote.wifi;

import com.fenrovio.wifikey.wifilocating.DeviceInfo;
import com.fenrovio.wifikey.wifilocating.remote.ResponseChecker;
import com.fenrovio.wifikey.wifilocating.remote.wifi.response.QueryApPwdResponseBean;
import com.fenrovio.wifikey.wifilocating.wifi.ApInfo;

/**
 * The password query: the password of an access point the service knows (pid 00300102), which
 * the reply carries encrypted with the device's keys (DeviceInfo.getCipherConfig).
 */
public final class WifiRemoteApi extends ResponseChecker {

	/**
	 * Returns null when no reply could be read.
	 */
	public static QueryApPwdResponseBean queryApPassword(String ssid, String bssid, DeviceInfo deviceInfo) {
		return OneKeyQuery.request("00300102", new ApInfo(ssid, bssid), deviceInfo, QueryApPwdResponseBean.class);
	}
}
