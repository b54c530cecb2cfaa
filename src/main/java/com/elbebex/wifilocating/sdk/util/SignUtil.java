package com.elbebex.wifilocating.sdk.util;

import com.torvelia.usbhelper.CryptoUtil;

import java.util.Map;
import java.util.TreeMap;

public final class SignUtil {

    /**
     * The sign of a request (st "m"): md5 of its values in the order of their names followed by
     * the salt, in lowercase hex. Null values are not sent, so they are left out.
     */
    public static String sign(Map<String, String> params, String salt) {
        StringBuilder text = new StringBuilder();
        for (String value : new TreeMap<String, String>(params).values()) {
            if (value != null) {
                text.append(value);
            }
        }
        return CryptoUtil.md5(text.append(salt).toString());
    }
}
