/*
 * Attaches an input filter to an EditText that drops any inserted text containing a character in
 * the Unicode range U+4E00 to U+9FA5, so typing or pasting such text leaves the field unchanged.
 */
package com.android.zhongzhi.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputUtils {

	static String regEx = "[\\u4e00-\\u9fa5]";
	
	/**
	 * edit 不能输入汉字
	 * @param editText
	 *            控件
	 */
	public static void treatEditTextInputChinese(EditText editText) {
		editText.setFilters(new InputFilter[] { new InputFilter() {
			public CharSequence filter(CharSequence source, int start,
					int end, Spanned dest, int dstart, int dend) {
				// The whole inserted chunk is rejected, not only the matching characters: pasting
				// "ab中" adds nothing.
				if (getChineseCount(source.toString())) {
					return "";
				}
				return source;
			}
		} });
	}

	private static boolean getChineseCount(String str) {
		Pattern ptr = Pattern.compile(regEx);
		Matcher match = ptr.matcher(str);
		return match.find();
	}
}
