package com.elbebex.wifilocating.sdk.crypto;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The ed encryption of a request (et "a"), the same as the native Ct.encryptPadded: the text is
 * padded with spaces to a multiple of 16 bytes and encrypted with AES-128-CBC; key and IV are the
 * first 16 bytes of the given strings, zero-filled. The result is lowercase hex.
 */
public final class CipherHelper {
    private static final CipherHelper instance = new CipherHelper();
    private byte[] key;
    private byte[] iv;

    public static CipherHelper getInstance() {
        return instance;
    }

    public synchronized CipherHelper init(String key, String iv) {
        this.key = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        this.iv = Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16);
        return this;
    }

    public synchronized String encrypt(String text) throws Exception {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] padded = Arrays.copyOf(plain, plain.length + 16 - plain.length % 16);
        Arrays.fill(padded, plain.length, padded.length, (byte) ' ');
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(padded)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
