/*
 * Null-safe emptiness check: true for null or zero length, false for whitespace.
 */
package com.fenrovio.wifikey.wifilocating.text;

public final class TextUtil {

    public static final boolean isEmpty(String text) {
        return null == text || text.length() == 0;
    }
}
