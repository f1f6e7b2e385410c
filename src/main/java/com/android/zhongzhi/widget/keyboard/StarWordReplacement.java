/*
 * Masks a field's digits on screen by mapping each of 0 to 9 to the matching '*' of an array of
 * the same length, leaving the text itself and all other characters unchanged.
 */
package com.android.zhongzhi.widget.keyboard;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows every digit as '*'.
 */
public class StarWordReplacement extends ReplacementTransformationMethod {

    private static final char[] DIGITS = "0123456789".toCharArray();
    private static final char[] STARS = "**********".toCharArray();

    @Override
    protected char[] getOriginal() {
        return DIGITS;
    }

    @Override
    protected char[] getReplacement() {
        return STARS;
    }
}
