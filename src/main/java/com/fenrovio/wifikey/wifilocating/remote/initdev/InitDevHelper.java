/*
 * Performs device initialization: it builds a signed, encrypted request from DeviceInfo, posts it
 * through HttpRequester, and parses the JSON reply. The reply's sn field can replace the stored
 * ak, ai and mk, which later requests use for encryption and signing. On success the returned dhid
 * is saved.
 */
package com.fenrovio.wifikey.wifilocating.remote.initdev;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.fenrovio.wifikey.wifilocating.DeviceInfo;
import com.fenrovio.wifikey.wifilocating.crypto.sign.RequestSigner;
import com.fenrovio.wifikey.wifilocating.net.HttpRequester;
import com.fenrovio.wifikey.wifilocating.net.HttpResBean;
import com.fenrovio.wifikey.wifilocating.remote.ResponseChecker;
import com.fenrovio.wifikey.wifilocating.remote.base.request.SignBean;
import com.fenrovio.wifikey.wifilocating.remote.initdev.request.InitDevRequestBean;
import com.fenrovio.wifikey.wifilocating.remote.initdev.response.InitDevResponseBean;
import com.fenrovio.wifikey.wifilocating.remote.wifi.response.SnRes;
import com.elbebex.ut.Ct;

import java.util.Map;

public final class InitDevHelper extends ResponseChecker {

	/**
	 * Zero-length array used only as a monitor so that initialization calls do not overlap. It is
	 * public so other code can hold the same lock.
	 */
	public static final Byte[] LOCK = new Byte[0];

	/**
	 * 发送设备初始化请求
	 */
	public static boolean initDevice(DeviceInfo deviceInfo) {
		synchronized (LOCK) {
			InitDevResponseBean response = fetchInitDev(buildParams(deviceInfo),
					deviceInfo);
			if (isDeviceKeyInvalid(response)) {
				// Params are rebuilt rather than reused because the first reply may already have
				// replaced ak, ai and mk in the store.
				response = fetchInitDev(buildParams(deviceInfo), deviceInfo);
			}
			if (isSuccess(response)) {
				deviceInfo.getDhidStore().setDhid(response.getDhid());
			}
		}
		// Reads the store after the lock is released, so it can be true from an earlier run even
		// when this call failed.
		return deviceInfo.getDhidStore().hasDhid();
	}

	private static InitDevResponseBean fetchInitDev(
			Map<String, String> params, DeviceInfo deviceInfo) {
		HttpResBean retBean = HttpRequester
				.request("https://sso.example/sso/fa.sec", params);
		// An empty ret yields null, which makes both isSuccess and isDeviceKeyInvalid false.
		if (!TextUtils.isEmpty(retBean.getRet())) {
			InitDevResponseBean response = null;
			try {
				response = JSON.parseObject(retBean.getRet(),
						InitDevResponseBean.class);
			} catch (JSONException e) {
			}
			SnRes snRes = null;
			// sn is a JSON string carrying escapes; every backslash is removed before parsing. A
			// parse failure discards the whole response, so the stored keys stay unchanged.
			if (response != null && !TextUtils.isEmpty(response.getSn())) {
				try {
					snRes = JSON.parseObject(
							response.getSn().replace("\\", ""), SnRes.class);
				} catch (JSONException e) {
					response = null;
				}
			}
			// Keys are written only when retCd is non-empty. Without sn, the defaults are stored,
			// replacing any keys saved earlier.
			if ((response != null) && (!TextUtils.isEmpty(response.getRetCd()))) {
				if (snRes != null) {
					deviceInfo.getInitDevStore().setAk(snRes.getAk());
					deviceInfo.getInitDevStore().setAi(snRes.getAi());
					deviceInfo.getInitDevStore().setMk(snRes.getMk());
				} else {
					deviceInfo.getInitDevStore().setAk(
							InitDevDefaults.DEFAULT_AK);
					deviceInfo.getInitDevStore().setAi(
							InitDevDefaults.DEFAULT_AI);
					deviceInfo.getInitDevStore().setMk(
							InitDevDefaults.DEFAULT_MK);
				}
			}
			return response;
		}
		return null;
	}

	private static Map<String, String> buildParams(
			DeviceInfo deviceInfo) {
		InitDevRequestBean requestBean = new InitDevRequestBean(deviceInfo);
		String requestStr = JSON.toJSONString(requestBean);
		// The round trip through a map produces the JSON text that gets encrypted; clearing the
		// map afterwards does not affect that text.
		Map<String, Object> requestMap = JSON.parseObject(requestStr);
		requestStr = JSON.toJSONString(requestMap);
		requestMap.clear();
		SignBean signBean = new SignBean();
		signBean.setPid("00200201");
		signBean.setAppId("YOUR_APP_ID");
		signBean.setDhid("");
		signBean.setVerCode(String.valueOf(deviceInfo.getVersionCode()));
		String ak = deviceInfo.getInitDevStore().getAk();
		String ai = deviceInfo.getInitDevStore().getAi();
		try {
			// The body is URI-encoded before being passed with ak and ai to Ct.encryptPadded. On
			// any exception null is returned, so the request goes out with null params.
			String encodeBody = Ct.encryptPadded(
					Uri.encode(requestStr.trim(), "UTF-8"), ak, ai,
					deviceInfo.getContext());
			signBean.setEd(encodeBody.trim());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		signBean.setEt("a");
		signBean.setSt("m");
		String mk = deviceInfo.getInitDevStore().getMk();
		// The signature is computed over the bean's fields before sign is set, so sign itself is
		// not part of the signed data.
		Map tmpMap = JSON.parseObject(JSON.toJSONString(signBean));
		String signature = RequestSigner.sign(tmpMap, mk,
				deviceInfo.getContext());
		signBean.setSign(signature);
		// The final map carries sign. The raw cast only relabels the map type and does not convert
		// its values.
		return (Map<String, String>) (Map) JSON.parseObject(JSON.toJSONString(signBean));
	}
}
