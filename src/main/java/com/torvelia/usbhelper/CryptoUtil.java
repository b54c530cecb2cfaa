/*
 * Hashing and encoding helpers. md5 renders an MD5 digest as lowercase hex, and xorEncode uses
 * that hex of the key as a repeating pad over the message bytes. The result is then Base64-encoded
 * without line breaks.
 */
package com.torvelia.usbhelper;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CryptoUtil {
    public static String md5(String text) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < messageDigest.length; i++) {
                int v = messageDigest[i];
                // Java bytes are signed, so -1 becomes 255. Values under 16 get a leading zero so
                // each byte gives two hex digits, 32 characters in all.
                if (v < 0)
                    v = v + 256;
                if (v < 16)
                    hexString.append("0");
                hexString.append(Integer.toHexString(v));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable.
        return null;
    }

    public static String xorEncode(String key, String message) {
        String targetKey = md5(key);
        String encodedText = null;
        // keySize is 32 here, since md5 returns 32 ASCII hex characters whatever the key length.
        byte[] keyBuffer = targetKey.getBytes();
        byte[] messageBuffer = message.getBytes();

        int keySize = keyBuffer.length;
        int messageLength = messageBuffer.length;
        byte[] encrypted = new byte[messageBuffer.length];

        for (int i = 0; i < messageLength; i++) {
            // Example: message byte 40 is XORed with pad byte 40 % 32 = 8.
            int t = i % keySize;
            byte b = messageBuffer[i];
            encrypted[i] = (byte) (b ^ keyBuffer[t % keySize]);
        }

        try {
            encodedText = new String(Base64.encode(encrypted, Base64.NO_WRAP), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encodedText;
    }

    public static int getTimeTicks() {
        // Time in hundredths of a second; the cast to int keeps only the low 32 bits.
        return (int) (System.currentTimeMillis() / 10);
    }
}
