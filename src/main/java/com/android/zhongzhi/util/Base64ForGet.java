package com.android.zhongzhi.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 for values sent in URLs and form fields: URL-safe alphabet ("-" and "_"), one line.
 */
public class Base64ForGet {

    public static String base64Encode(String str) {
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
