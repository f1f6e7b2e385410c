/*
 * Draws a vertical index strip of 28 labels: two labels from string resources followed by A–Z,
 * each in an equal-height row. While the strip is touched it turns the finger's y position into a
 * row index. Each time that index changes, it passes the row's label to the registered
 * OnSlidingListener and shows the label in the optional TextView. Lifting or cancelling the touch
 * clears the highlight and hides that TextView. onDraw and onTouchEvent both divide the view
 * height by the same letter.length, so drawn rows and touch rows line up.
 */
package com.android.zhongzhi.widget.citylist.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.zhongzhi.R;

public class MyLetterView extends View {
    private OnSlidingListener mOnSlidingListener; // 触摸监听
    private TextView mTvDialog;
    /**
     * True while a finger is down; onDraw then fills the strip with a translucent dark background.
     */
    private boolean isShowBg = false; // 是否显示背影
    /**
     * Index of the last label reported to the listener, or -1 when not touching; repeated events
     * on the same row are ignored.
     */
    private int choose = -1; // 选择
    private Paint mPaint;
    /**
     * Fixed at 28 slots; initArr fills every slot, and both drawing and hit testing depend on this
     * length.
     */
    private String[] letter = new String[28];
    private Context mContext;

    public MyLetterView(Context context) {
        super(context);
        mContext = context;
        initArr();
        initPaint();
    }

    public MyLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initArr();
        initPaint();
    }

    public MyLetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initArr();
        initPaint();
    }

    /**
     * 初始化数据
     */
    private void initArr() {
        // Indexes 0 and 1 hold localized labels rather than letters, so a listener receives these
        // strings as well as single letters.
        String mTvHeader = mContext.getString(R.string.recent_city);
        String mTvRecent = mContext.getString(R.string.all_city);

        letter[0] = mTvHeader;
        letter[1] = mTvRecent;
        letter[2] = "A";
        letter[3] = "B";
        letter[4] = "C";
        letter[5] = "D";
        letter[6] = "E";
        letter[7] = "F";
        letter[8] = "G";
        letter[9] = "H";
        letter[10] = "I";
        letter[11] = "J";
        letter[12] = "K";
        letter[13] = "L";
        letter[14] = "M";
        letter[15] = "N";
        letter[16] = "O";
        letter[17] = "P";
        letter[18] = "Q";
        letter[19] = "R";
        letter[20] = "S";
        letter[21] = "T";
        letter[22] = "U";
        letter[23] = "V";
        letter[24] = "W";
        letter[25] = "X";
        letter[26] = "Y";
        letter[27] = "Z";
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Raw pixel size, not scaled for screen density.
        mPaint.setTextSize(26);
        mPaint.setColor(Color.parseColor("#11427E"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowBg) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        // getHeight() / letter.length is integer division before it becomes a float. For example,
        // a height of 570 gives rows of 20, leaving 10 unused pixels at the bottom.
        float textHeight = getHeight() / letter.length; // 平均一个字母的高度
        int width = getWidth(); // 获取对应宽度
        for (int i = 0; i < letter.length; i++) {
            String text = letter[i];
            // Left x that centres the label: half the view width minus half the measured text
            // width.
            float textWidth = width / 2 - mPaint.measureText(text) / 2; // 获取文字的中间点
            // The baseline sits at the bottom of row i. With 20-pixel rows, "A" (index 2) is drawn
            // at y = 60.
            canvas.drawText(text, textWidth, textHeight * i + textHeight,
                    mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        float y = event.getY();
        int oldChoose = choose;
        final OnSlidingListener listener = mOnSlidingListener;
        // The index comes from the fraction of the height. For example, y = 300 on a 560-pixel
        // view gives (int)(300/560*28) = 15, which is "N". A touch below the view gives an index
        // of 28 or more and is rejected by the range check.
        int c = (int) (y / getHeight() * letter.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isShowBg = true;
                // Nothing is reported or redrawn when no listener is set, even though isShowBg is
                // still turned on.
                if (oldChoose != c) {
                    if (listener != null) {
                        if (c >= 0 && c < letter.length) {
                            listener.sliding(letter[c]);
                            choose = c;
                            if (null != mTvDialog) {
                                mTvDialog.setVisibility(View.VISIBLE);
                                mTvDialog.setText(letter[c]);
                            }
                        }
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                isShowBg = true;
                if (oldChoose != c) {
                    if (listener != null) {
                        if (c >= 0 && c < letter.length) {
                            listener.sliding(letter[c]);
                            choose = c;
                            if (null != mTvDialog) {
                                mTvDialog.setVisibility(View.VISIBLE);
                                mTvDialog.setText(letter[c]);
                            }
                        }

                        invalidate();
                    }
                }

                break;
            // Resetting choose to -1 lets the next touch report its row again, even if it is the
            // same row.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isShowBg = false;
                choose = -1;
                if (null != mTvDialog) {
                    mTvDialog.setVisibility(View.GONE);
                }
                invalidate();
                break;
        }

        // Always consumes the event, so this view keeps receiving MOVE and UP after DOWN.
        return true;
    }

    /**
     * 向外公开的方法
     *
     * @param onTouchingLetterChangedListener
     */
    public void setOnSlidingListener(
            OnSlidingListener onTouchingLetterChangedListener) {
        this.mOnSlidingListener = onTouchingLetterChangedListener;
    }

    /**
     * Optional overlay that displays the current label while the strip is touched.
     */
    public void setTextView(TextView mTextDialog) {
        this.mTvDialog = mTextDialog;
    }

    public interface OnSlidingListener {
        void sliding(String name);
    }
}
