package com.fenrovio.wifikey.wifilocating.remote.wifi.response;

import com.fenrovio.wifikey.wifilocating.remote.base.response.DefaultJsonResponseModel;

import java.util.Collections;
import java.util.Map;

/**
 * The reply to a one-key query: the access points the service knows, by BSSID.
 */
public final class OneKeyQueryResponseBean extends DefaultJsonResponseModel {
	private Map<String, Map<String, String>> aps = Collections.emptyMap();

	public Map<String, Map<String, String>> getAps() {
		return aps;
	}

	public void setAps(Map<String, Map<String, String>> aps) {
		this.aps = aps;
	}
}
