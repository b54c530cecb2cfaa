package com.fenrovio.wifikey.wifilocating.crypto.sign;

import android.content.Context;

import com.elbebex.ut.Ct;

import java.util.Map;
import java.util.TreeMap;

public final class RequestSigner {

	/**
	 * The sign of a request (st "m"): the keyed digest Ct.md of its values in the order of their
	 * names, with mk as the key, in lowercase hex. Null values are not sent, so they are left out.
	 */
	public static String sign(Map<String, ?> params, String mk, Context context) {
		StringBuilder text = new StringBuilder();
		for (Object value : new TreeMap<String, Object>(params).values()) {
			if (value != null) {
				text.append(value);
			}
		}
		return Ct.digestToHex(text.toString(), mk, context);
	}
}
