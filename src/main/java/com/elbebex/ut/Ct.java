/*
 * Wraps native methods loaded from the wifi_core library and adds two Java helpers around them:
 * encryptPadded pads its text with spaces before passing it to ep, and digestToHex turns the bytes
 * returned by md into a lowercase hex string. The static block loads the library when the class is
 * first initialized; a load failure is reported to the DeviceInfo error handler instead of being
 * thrown.
 */
package com.elbebex.ut;

import android.content.Context;

import com.fenrovio.wifikey.wifilocating.DeviceInfo;

public class Ct {

    public static native byte[] md(String s, String s1, Context context);

    public static native String dp(String s, String s1, String s2, Context context);

    public static native String ep(String s, String s1, String s2, Context context);

    /**
     * encrypt padded plain text: 使用 ep 加密之前先用空格把 plainText 填充到16的倍数
     */
    public static String encryptPadded(String plainText, String modulal, String key, Context context) {
        // The pad length is 16 minus the remainder, so a 20-char text gets 12 spaces to reach 32,
        // while a 32-char text, whose remainder is 0, gets a full 16 spaces to reach 48.
        int removableLen = 16 - (plainText.length() % 16);
        for (int i = 0; i < removableLen; i++)
            plainText = plainText + ' ';
        return ep(plainText, modulal, key, context);
    }

    /**
     * 返回摘要结果的小写16进制表示.
     *
     * @param text 表示需要摘要的字符.
     * @return 指定字符串的文本摘要的十六进制表示.
     */
    public static String digestToHex(String text, String key, Context context) {
        String retStr = "";
        // Null or empty text returns the empty string without calling md.
        if (text == null || text.equals("")) {
            return retStr;
        }

        byte[] retArr = md(text, key, context);
        // A null or empty result from md also yields the empty string, so callers cannot tell it
        // apart from empty input.
        if (retArr == null || retArr.length == 0) {
            return retStr;
        }

        final String hex_digits = "0123456789abcdef";
        StringBuilder ret = new StringBuilder(retArr.length * 2);
        for (byte b : retArr) {
            // Masking with 0xf after the shift drops the sign extension of negative bytes, so the
            // byte 0xA5 (-91) gives "a5", high nibble first.
            ret.append(hex_digits.charAt((b >> 4) & 0xf));
            ret.append(hex_digits.charAt(b & 0xf));
        }
        return ret.toString();
    }

    static {
        try {
            System.loadLibrary("wifi_core");
        } catch (Exception | UnsatisfiedLinkError e) {
            DeviceInfo.getInstance().getErrorHandler().onNativeLibraryLoadFailed();
        }
    }

}
