package com.android.zhongzhi.encrypt.base64;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (key length from the key given, 16 bytes = AES-128, ECB, PKCS5 padding) with Base64 text on
 * the encrypted side. The int argument is the android.util.Base64 flags (0 = DEFAULT).
 */
public class BackAES {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /** Encrypts the UTF-8 bytes of content; returns the Base64 text as bytes. */
    public static byte[] encrypt(String content, String key, int flags) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.encode(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), flags);
    }

    /** Reverses encrypt: Base64 text in, the original string out. */
    public static String decrypt(String content, String key, int flags) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.decode(content, flags)), StandardCharsets.UTF_8);
    }
}
