/*
 * Draws a vertical index of letters, A to Z by default, spread evenly over its height, and turns
 * touches on it into list jumps. A touch's y picks the letter cell. While the finger is down or
 * moving, the strip gets a highlight background and the optional overlay TextView shows the
 * letter. The listener, or failing that the ListView's adapter, maps the letter to a list
 * position, and the ListView is scrolled there. Lifting or cancelling hides the overlay and clears
 * the background. setListView must be called before the first touch.
 */
package com.android.zhongzhi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.util.Utils;

/**
 * 自定义侧边滑动字母控件
 */

public class SideBar extends View {

    /**
     * 字体颜色
     */
    private int color = 0xff333333;
    /**
     * 字母
     */
    private String[] alphaList;
    /**
     * 画笔
     */
    private Paint mPaint;

    public SideBar(Context context) {
        super(context);
        init(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        alphaList = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
                "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};//为侧边栏指定字母表
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(Utils.sp2px(context,12));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    // 更换字母表
    public void setLetterList(String[] letter) {
        alphaList = letter;
        this.invalidate();//重绘侧边栏
    }

    /**
     * 将要关联的ListView通过此方法与此侧边栏相关联
     * 如果未传入LetterSelectedListener，则ListView的adapter需要实现LetterSelectedListener接口
     */
    private ListView mListView;
    private LetterSelectedListener mLetterSelectedListener;

    /**
     * When letterSelectedListener is null, the ListView's adapter must implement
     * LetterSelectedListener, because onTouchEvent casts it on first use.
     */
    public void setListView(ListView _listView,LetterSelectedListener letterSelectedListener) {
        mListView = _listView;
        mLetterSelectedListener = letterSelectedListener;
    }

    /**
     * 与侧边滑动栏相关的全局字母遮盖的mTextView
     */
    private TextView mKeyOverlayTv;
    /**
     * Optional; without it no letter overlay is shown.
     */
    public void setKeyOverlayView(TextView _mKeyOverlayTv){
        mKeyOverlayTv = _mKeyOverlayTv;
    }
    /**
     * 当侧边栏字母有选择时，与其有关联的view的业务逻辑
     */
    public interface LetterSelectedListener{
        /**
         * 根据字符获取相应的位置
         * @param str 传入的字符
         * @return int
         */
        public int getPositionForSection(String str);
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every path returns true, so this view consumes the whole gesture.
        super.onTouchEvent(event);
        //获取当前的点击位置
        int i = (int) event.getY();
        //获取SideBar的总高度
        int height = getMeasuredHeight();
        if (alphaList.length == 0) {
            return true;
        }
        // Cell height uses integer division, raised to at least 1 so a strip shorter than the
        // letter count does not divide by zero. Example: height 520 with 26 letters gives 20 px
        // cells, so y = 105 selects index 5, "F". A y beyond the last cell clamps to the last
        // letter, and a negative y clamps to the first.
        int idx = i / Math.max(1, height / alphaList.length);
        // 限制下标范围
        if (idx >= alphaList.length) {
            idx = alphaList.length - 1;
        } else if (idx < 0) {
            idx = 0;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            setBackgroundResource(R.drawable.slide_bar_bg);
            if(mKeyOverlayTv!=null){
                mKeyOverlayTv.setVisibility(VISIBLE);
                mKeyOverlayTv.setText(alphaList[idx]);
            }
            // 外界业务逻辑的监听，未设置时使用ListView的adapter
            if(mLetterSelectedListener==null){
                // The adapter is stored in the field, so later touches keep using it even if the
                // ListView's adapter changes.
                mLetterSelectedListener = (LetterSelectedListener)mListView.getAdapter();
            }
            int position = mLetterSelectedListener.getPositionForSection(alphaList[idx]);
            // -1 means no item matches the letter, and the list stays where it is.
            if(position == -1){
                return true;
            }else{
                mListView.setSelection(position);
            }
        }else{
            // Any other action, such as UP or CANCEL, hides the overlay.
            if(mKeyOverlayTv!=null){
                mKeyOverlayTv.setVisibility(INVISIBLE);
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // setBackground exists only from API 16; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(new ColorDrawable(0x00000000));
            } else {
                setBackgroundDrawable(new ColorDrawable(0x00000000));
            }
        }
        return true;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both helpers return the spec size in every mode, so under wrap_content the bar takes all
        // the space its parent offers.
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        switch (specMode) {
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                break;
        }

        return specSize;
    }

    private int measureHeight(int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (specMode) {
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                break;
        }

        return specSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 获取宽和高，以及字母数组的个数来计算当前的格数
        float widthCenter = getMeasuredWidth() / 2;
        // 每一个字母所占的格子
        if (this.alphaList.length > 0) {
            // Integer division happens before the float assignment. Height 530 with 26 letters
            // gives 20, so the letters span 520 px and the rest stays empty. The touch mapping
            // uses the same cell height, so taps line up with the drawn letters.
            float perLength = getMeasuredHeight() / this.alphaList.length;
            // 循环绘制文本
            for (int i = 0; i < this.alphaList.length; i++) {
                // The baseline sits three quarters of the way down each cell, and the
                // centre-aligned paint centres each letter on widthCenter.
                canvas.drawText(String.valueOf(this.alphaList[i]), widthCenter,
                        (float) (i + 0.75) * perLength, mPaint);
            }
        }
        invalidate();
        super.onDraw(canvas);
    }

}
