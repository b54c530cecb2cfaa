package com.fenrovio.wifikey.wifilocating.remote.wifi;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.elbebex.ut.Ct;
import com.fenrovio.wifikey.wifilocating.DeviceInfo;
import com.fenrovio.wifikey.wifilocating.crypto.sign.RequestSigner;
import com.fenrovio.wifikey.wifilocating.net.HttpRequester;
import com.fenrovio.wifikey.wifilocating.remote.ResponseChecker;
import com.fenrovio.wifikey.wifilocating.remote.base.request.SignBean;
import com.fenrovio.wifikey.wifilocating.remote.initdev.InitDevHelper;
import com.fenrovio.wifikey.wifilocating.remote.wifi.response.OneKeyQueryResponseBean;
import com.fenrovio.wifikey.wifilocating.wifi.ApInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The one-key query: which of the access points around the service knows (pid 00300101).
 */
public final class OneKeyQuery extends ResponseChecker {
	static final String URL = "http://config.service.example/config/fa.sec";

	/**
	 * Registers the device first if it has no dhid. Returns null when no reply could be read.
	 */
	public static OneKeyQueryResponseBean queryOneKey(List<ApInfo> aps, DeviceInfo deviceInfo) {
		return request("00300101", Collections.singletonMap("aps", aps), deviceInfo, OneKeyQueryResponseBean.class);
	}

	/**
	 * Posts a request of the service with the body, registering the device first if it has no dhid.
	 * Returns null when no reply could be read.
	 */
	static <T> T request(String pid, Object body, DeviceInfo deviceInfo, Class<T> type) {
		if (!deviceInfo.getDhidStore().hasDhid()) {
			InitDevHelper.initDevice(deviceInfo);
		}
		String ret = HttpRequester.request(URL, buildParams(pid, body, deviceInfo)).getRet();
		if (TextUtils.isEmpty(ret)) {
			return null;
		}
		try {
			return JSON.parseObject(ret, type);
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * The signed form of a request whose body is encrypted with the device's keys, as
	 * InitDevHelper builds the registration. Null when the body cannot be encrypted.
	 */
	static Map<String, String> buildParams(String pid, Object body, DeviceInfo deviceInfo) {
		SignBean signBean = new SignBean();
		signBean.setPid(pid);
		signBean.setAppId("YOUR_APP_ID");
		signBean.setDhid(deviceInfo.getDhidStore().getDhid());
		signBean.setVerCode(String.valueOf(deviceInfo.getVersionCode()));
		try {
			signBean.setEd(Ct.encryptPadded(Uri.encode(JSON.toJSONString(body), "UTF-8"),
					deviceInfo.getInitDevStore().getAk(), deviceInfo.getInitDevStore().getAi(),
					deviceInfo.getContext()).trim());
		} catch (Exception e) {
			return null;
		}
		signBean.setEt("a");
		signBean.setSt("m");
		signBean.setSign(RequestSigner.sign(JSON.parseObject(JSON.toJSONString(signBean)),
				deviceInfo.getInitDevStore().getMk(), deviceInfo.getContext()));
		return (Map<String, String>) (Map) JSON.parseObject(JSON.toJSONString(signBean));
	}
}
