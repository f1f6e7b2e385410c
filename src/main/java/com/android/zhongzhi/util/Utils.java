/*
 * Small helpers used across screens, plus one static activity reference. Most are one-line
 * wrappers; those with logic are the masking of phone numbers and email names, and the Gson
 * storage pair, where saveDataStrToLocal writes JSON that getDataFromLocal reads back given the
 * same file name, key and a matching class.
 */
package com.android.zhongzhi.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.zhongzhi.MyApplication;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具方法
 */
public class Utils {

    /** The main screen, set by MainActivity when it starts. */
    public static Activity activity;

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static String formatDateToString(Date date, String pattern) {
        // The pattern uses SimpleDateFormat letters, e.g. "yyyy-MM-dd"; a new formatter is built
        // per call.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Hides the soft keyboard of the activity's focused view, if any.
     */
    public static void hideSoftKeyboard(Activity activity) {
        // With no focused view there is no window token to pass, so nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int sp2px(Context context, int sp) {
        return DisplayUtil.sp2px(context, sp);
    }

    public static int dip2px(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }

    /**
     * 版本名称。A null context means the application context.
     */
    public static String getVerName(Context context) {
        Context ctx = context != null ? context : MyApplication.getContext();
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives an empty string instead of an exception.
            return "";
        }
    }

    /**
     * JPEG-encodes the bitmap at full quality and returns it as Base64 without line breaks.
     */
    public static String Bitmap2StrByBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG keeps no alpha, so transparent areas do not survive the encoding.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 手机号中间四位打码，例如 13812345678 → 138****5678。
     */
    public static String encryptPhone(String phone) {
        // The mask is four stars however many characters it replaces: 11 digits lose four, while
        // "12345678" → "123****5678" hides one.
        if (isEmpty(phone) || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 邮箱名打码，保留首尾字符，例如 zhangsan@qq.com → z******n@qq.com。
     */
    public static String encryptEmail(String email) {
        int at = email == null ? -1 : email.indexOf('@');
        // No '@' gives -1, and a name of zero or one character gives 0 or 1; all come back
        // unchanged, as does null.
        if (at < 2) {
            return email;
        }
        StringBuilder sb = new StringBuilder().append(email.charAt(0));
        for (int i = 1; i < at - 1; i++) {
            sb.append('*');
        }
        return sb.append(email.substring(at - 1)).toString();
    }

    /**
     * Reads an object stored as JSON under key in the SharedPreferences file fileName; null if
     * nothing is stored.
     */
    public static <T> T getDataFromLocal(Context context, String fileName, String key, Class<T> cls) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        String json = sp.getString(key, null);
        if (json == null) {
            return null;
        }
        // Gson fills the fields of cls from the JSON; text that does not parse makes fromJson
        // throw.
        return new Gson().fromJson(json, cls);
    }

    /**
     * Stores the object's fields as JSON under key in the SharedPreferences file fileName.
     */
    public static void saveDataStrToLocal(Context context, String fileName, String key, Object data) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        sp.edit().putString(key, new Gson().toJson(data)).apply();
    }
}
