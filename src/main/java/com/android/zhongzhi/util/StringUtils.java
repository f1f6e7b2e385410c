/*
 * Validates phone, ID card and email text against fixed regular expressions and tidies numeric
 * strings by trimming zeros. Each validator goes through isCorrect, which needs the whole value to
 * match and turns null into false. checkNum tells whether an input field holds a positive number.
 */
package com.android.zhongzhi.util;

import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 字符串校验与格式化
 */
public class StringUtils {

    // The same rules the login, register and tax screens pass to ValidatorUtils.
    private static final String REGEX_PHONE = "^[1][3-9][0-9]{9}$";
    /**
     * isCorrect uses matches(), so this pattern must cover the whole value even without anchors: a
     * digit 1-9, then 13 to 16 digits, then one letter or digit, 15 to 18 characters in all.
     */
    private static final String REGEX_ID_CARD = "[1-9]\\d{13,16}[a-zA-Z0-9]{1}";
    private static final String REGEX_EMAIL = "^(?:(?:[a-z0-9A-Z]+[-|\\.])+[a-z0-9A-Z]+|[a-z0-9A-Z]{2,})@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Whether the whole value matches the regular expression.
     */
    public static boolean isCorrect(String regex, String value) {
        return value != null && Pattern.compile(regex).matcher(value).matches();
    }

    public static boolean isPhoneNumber(String str) {
        return isCorrect(REGEX_PHONE, str);
    }

    /**
     * 15到18位，首位非0数字，末位可为字母
     */
    public static boolean isIdCardNumber(String str) {
        return isCorrect(REGEX_ID_CARD, str);
    }

    public static boolean isEmail(String str) {
        return isCorrect(REGEX_EMAIL, str);
    }

    /**
     * 去掉小数末尾的0，例如 "6.5000" → "6.5"，"7.0000" → "7"。
     */
    public static String deleteZero(String num) {
        if (num == null || num.indexOf('.') < 0) {
            return num;
        }
        // Trailing zeros go first, then a dot left at the end: "7.000" → "7." → "7"; text without
        // a dot is returned untouched, so "100" keeps its zeros.
        return num.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /**
     * 去掉整数开头的0，例如 "007" → "7"，"000" → "0"。
     */
    public static String getNo0BeginningNum(String num) {
        String result = num.replaceFirst("^0+", "");
        // Stripping an all-zero string leaves it empty, hence the "0".
        return result.length() == 0 ? "0" : result;
    }

    /**
     * Whether the field holds a number greater than 0.
     */
    public static boolean checkNum(EditText editText) {
        try {
            // Text that is not a number, including an empty field, counts as false.
            return Double.parseDouble(editText.getText().toString().trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
