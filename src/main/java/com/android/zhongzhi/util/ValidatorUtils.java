/*
 * Input format checks: a generic full-match regex test, and a bank card check that first limits
 * the number to 15 to 19 digits and then applies the Luhn checksum.
 */
package com.android.zhongzhi.util;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class ValidatorUtils {

    /**
     * Whether the whole input matches the regular expression; a null input never matches.
     */
    public static boolean validate(String regex, String input) {
        return input != null && Pattern.matches(regex, input);
    }

    /**
     * 银行卡号：15到19位数字，且通过Luhn校验位检查。
     */
    public static boolean validateBankCard(String cardNo) {
        if (!validate("^\\d{15,19}$", cardNo)) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = cardNo.length() - 1; i >= 0; i--) {
            int d = cardNo.charAt(i) - '0';
            if (twice) {
                // Every second digit from the right is doubled, and 9 is taken off when the result
                // exceeds 9: 8 → 16 → 7.
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }
}
