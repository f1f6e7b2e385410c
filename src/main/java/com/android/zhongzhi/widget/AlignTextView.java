/*
 * Draws text that wraps onto two or more lines itself, as at most two lines: the first is filled
 * to the view width, and the second is cut and ended with "..." if the rest does not fit. onDraw
 * derives the line step from the font and spacing, and measureText places both lines using
 * getOneLine and getTwoLine.
 */
package com.android.zhongzhi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlignTextView extends TextView {
	public AlignTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlignTextView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		Layout layout = getLayout();
		if (layout == null)
			return;

		// Text that fits on one line keeps the normal TextView drawing.
		if (layout.getLineCount() < 2) {
			super.onDraw(canvas);
			return;
		}

		Paint paint = getPaint();
		Paint.FontMetrics fm = paint.getFontMetrics();
		int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
		// Line step from font height and spacing: a descent minus ascent of 18.4 rounds up to 19,
		// and with multiplier 1.2 and add 2 this gives 24.8, cut to 24.
		textHeight = (int) (textHeight * getLayout().getSpacingMultiplier()
				+ getLayout().getSpacingAdd());
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		measureText(width, getText(), textHeight, canvas);

	}

	public void measureText(int width, CharSequence src, int textHeight,
			Canvas canvas) {

		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();

		float oneLineLength = StaticLayout.getDesiredWidth(src, paint);
		CharSequence text1 = null;
		CharSequence text2 = null;

		int alreadyDrawIndex = 0;

		int len = src.length();
		float x1 = getPaddingLeft();
		// The first baseline sits at the text size, without top padding.
		float y1 = paint.getTextSize();

		// Text narrower than the padded width goes on one line. Otherwise the first line is
		// measured out and any rest goes to the second.
		if (oneLineLength < width) {
			alreadyDrawIndex = len;
			canvas.drawText(src, 0, len, x1, y1, paint);
		} else {
			text1 = getOneLine(width, src, paint);
			alreadyDrawIndex = text1.length();
			canvas.drawText(text1, 0, alreadyDrawIndex, x1, y1, paint);
			if (alreadyDrawIndex < len) {
				text2 = getTwoLine(width, src.subSequence(alreadyDrawIndex, len),
						paint);
				int x2 = getPaddingLeft();
				// The second baseline is one line step below the first.
				float y2 = textHeight + paint.getTextSize();
				canvas.drawText(text2, 0, text2.length(), x2, y2, paint);
			}
		}
	}

	public CharSequence getTwoLine(int width, CharSequence subSequence,
			TextPaint paint) {

		float more = StaticLayout.getDesiredWidth("...", paint);
		int len = subSequence.length();
		int item = 0;

		for (int i = 0; i < len; i++) {
			item = i;
			CharSequence charAt = subSequence.subSequence(0, i);
			float desiredWidth = StaticLayout.getDesiredWidth(charAt, paint);
			float more1 = more + desiredWidth;
			if (more1 > width) {
				// Stops at the first prefix that exceeds the width once the "..." width is added,
				// and keeps one character less: with width 100 and "..." 15 wide, if 8 characters
				// reach 88, the result is 7 characters plus "...".
				return subSequence.subSequence(0, item - 1) + "...";
			}

		}
		// The rest fits with room for "...", so it is returned whole, without the dots.
		return subSequence;
	}

	public CharSequence getOneLine(int width, CharSequence src, TextPaint paint) {

		CharSequence result = null;
		int len = src.length();
		int item = 0;

		for (int i = 0; i < len; i++) {
			item = i;
			CharSequence charAt = src.subSequence(0, i);
			float desiredWidth = StaticLayout.getDesiredWidth(charAt, paint);
			result = charAt;
			// The first prefix reaching the width decides the cut, and when it overflows by less
			// than its last character's width, that character is dropped. With width 100 and 10
			// characters measuring 104, a last character 12 wide gives 4 < 12, so 9 characters are
			// kept.
			if (desiredWidth >= width) {
				float left = desiredWidth - width ; //No. i位文字时,溢出宽度
				float containOne = StaticLayout.getDesiredWidth(src.subSequence(item-1, item), paint); //第i壁时，所包含第i-1位宽度
				if(left < containOne){
					result = src.subSequence(0, item-1);
				}else{
					result = charAt;
				}
				break;
			}
		}
		return result;
	}
}
