/*
 * Wraps BackAES to encrypt and decrypt strings with one fixed class-wide key, passing 0 as the
 * third argument in both directions.
 */
package com.android.zhongzhi.encrypt;

import android.text.TextUtils;

import com.android.zhongzhi.encrypt.base64.BackAES;

public class EncryptUtils {
    //16byte
    private static String skey = "REPLACE_WITH_KEY";

    public static String getEncryptString(String str) {
        // Null or empty input is returned as is, so callers get null or "" back without
        // encryption.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        String encryptstr = null;
        try {
            byte[] bt = BackAES.encrypt(str, skey, 0);
            encryptstr = new String(bt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptstr;
    }

    public static String getDecryptString(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        String decryptstr = null;
        try {
            decryptstr = BackAES.decrypt(str, skey, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptstr;
    }
}
