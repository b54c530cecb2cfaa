/*
 * Posts a request and, when that yields no body, retries against each resolved IP of the host
 * until one returns a non-empty result. IP retries pass the original host as certHost so TLS still
 * checks the domain name. All attempts write into one HttpResBean: the last result, plus timings,
 * network mode and the exception, split by whether the URL used an IP or a domain.
 */
package com.fenrovio.wifikey.wifilocating.net;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import com.fenrovio.wifikey.wifilocating.DeviceInfo;
import com.fenrovio.wifikey.wifilocating.text.IpChecker;

public final class HttpRequester {
	public static HttpResBean request(String url, Map<String, String> params) {
		HttpResBean res = new HttpResBean();
		requestOnce(url, params, res);
		// An empty ret covers both a failed request and an empty response body; either one
		// triggers the IP fallback.
		if (TextUtils.isEmpty(res.getRet())) {
			String host = Uri.parse(url).getHost();

			if (TextUtils.isEmpty(host)) {
				return res;
			}

			List<String> ipList = HostIpResolver.getInstance().getIps(host);
			if (ipList != null) {
				for (String ip : ipList) {
					// Only the first occurrence of the host text is replaced. For example, a URL
					// with host h becomes the same URL with h swapped for the IP.
					requestOnce(url.replaceFirst(host, ip), host, params, res);
					if (!TextUtils.isEmpty(res.getRet()))
						break;
				}
			}
		}

		return res;
	}

	private static void requestOnce(String url, Map<String, String> params,
			HttpResBean res) {
		requestOnce(url, null, params, res);
	}

	private static void requestOnce(String url, String certHost,
			Map<String, String> params, HttpResBean res) {
		// Stamped on entry for every attempt; it is overwritten again below when the URL is an IP.
		res.setIpqryTime(System.currentTimeMillis());
		boolean isIpUrl = IpChecker.isIp(Uri.parse(url).getHost());
		// Stays "" when no DeviceInfo instance exists. Wi-Fi is tested first, so it wins when both
		// networks report connected.
		String netMode = "";

		DeviceInfo deviceInfo = DeviceInfo.getInstance();
		if (deviceInfo != null) {
			if (deviceInfo.isWifiConnected()) {
				netMode = "w";
			} else if (deviceInfo.isMobileConnected()) {
				netMode = "g";
			} else {
				netMode = "n";
			}
		}

		HttpPostClient client = new HttpPostClient(url, certHost);
		try {
			// debug message, built but not logged
			new StringBuilder("request ").append(url).append(" para:").append(params.toString());

			if (isIpUrl) {
				res.setIpqryTime(System.currentTimeMillis());
				res.setIpqryNetmodel(netMode);
			} else {
				res.setDqryTime(System.currentTimeMillis());
				res.setDqryNetmodel(netMode);
			}
			String ret = client.post(params);
			new StringBuilder(String.valueOf(url)).append(" ret:").append(ret);

			res.setRet(ret);
		} catch (Exception e) {
			new StringBuilder(" ex").append(e.getMessage());

			if (isIpUrl) {
				res.setIpException(e);
				res.setIpsendfailTime(System.currentTimeMillis());
			} else {
				res.setdException(e);
				res.setDsendfailTime(System.currentTimeMillis());
			}
		}
	}
}
