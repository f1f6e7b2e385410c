/*
 * Draws a horizontal row of step markers joined by line segments, with a label centred under each
 * marker. setPointStrings stores the labels and the current step index and asks for a redraw.
 * onDraw then recomputes every marker's x centre from the view width through initViewPos. For each
 * step it picks the passed, current or next bitmap by comparing the step's index with currentStep.
 * Sizes, colours and drawables come from XML attributes read in the constructor, and init then
 * builds the three paints from those values, so the attribute read must come first.
 */
package com.android.zhongzhi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.util.AttributeSet;
import android.view.View;

import com.android.zhongzhi.R;
import com.android.zhongzhi.util.DisplayUtil;
import com.android.zhongzhi.util.Utils;

import java.util.List;

/**
 *  水平时间线视图
 */
public class HorizontalTimeLineView extends View {


    private Context mContext;
    private Paint mInfoPaint;
    private PointF mIconSize;
    private List<String> stepStrList;
    /**
     * X centre of each step marker, rebuilt on every draw and sized to the label list.
     */
    private float[] mPointPosArr;
    private float mTextHeight;       // 单行文字高度
    private float mTextSize;
    private int mTextColor;
    private Paint mLinePaint;
    private int mLineColor;
    private float mLineWidth;
    /**
     * Distance between neighbouring marker centres, set by initViewPos.
     */
    private float mLineLength;
    private int currentStep = 0;  // 当前所在的步骤
    private Paint mIconPaint;      //点的icon画笔

    // attr params
    private float iconSize;     // 点的宽高
    private float middleMargin;   // 点到文字的距离
    private Drawable passedIcon;    // 已经走过路线icon
    private Drawable currentIcon;   // 当前步骤icon
    private Drawable nextIcon;      // 后续icon


    public HorizontalTimeLineView(Context context) {
        this(context,null);
    }

    public HorizontalTimeLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HorizontalTimeLineView(Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initArr(attrs);
        init();
    }

    /**
     * Reads the styleable attributes by raw index, with dp/sp fallbacks for sizes and fixed ARGB
     * colours. When the view is built from code with no attribute set, nothing is read. Sizes,
     * margin and colours then keep their field default of zero, and all three drawables stay null.
     */
    private void initArr(AttributeSet attr){
        if(attr!=null){
            TypedArray ta = getContext().obtainStyledAttributes(attr, R.styleable.HorizontalTimeLineView);
            iconSize = ta.getDimension(1, DisplayUtil.dip2px(mContext,22));
            middleMargin = ta.getDimension(6, DisplayUtil.dip2px(mContext,10));
            mTextSize = ta.getDimension(3, DisplayUtil.sp2px(mContext,14));
            mTextColor = ta.getColor(2, 0xff999999);
            mLineColor = ta.getColor(4, 0xffc9e8ff);
            mLineWidth = ta.getDimension(5, DisplayUtil.dip2px(mContext,1));
            passedIcon = ta.getDrawable(8);
            currentIcon = ta.getDrawable(0);
            nextIcon = ta.getDrawable(7);
            // Releases the TypedArray; the values already read stay in the fields.
            ta.recycle();
        }
    }

    private void init(){
        // Icons are square, so one attribute feeds both width and height.
        mIconSize = new PointF(iconSize,iconSize);
        // 初始化文字画笔
        mInfoPaint = new Paint();
        mInfoPaint.setAntiAlias(true);
        mInfoPaint.setTextSize(mTextSize);
        mInfoPaint.setColor(mTextColor);
        // ascent is negative, so this is the full height of one text line; it places the label
        // baseline and sizes the wrap_content height.
        mTextHeight = (mInfoPaint.descent() - mInfoPaint.ascent());

        // 初始化线画笔
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(mLineColor);
        // The stroke width is the line's thickness, and drawLine raises the line's y by half of
        // it.
        mLinePaint.setStrokeWidth(mLineWidth);

        // 初始化图片画笔
        mIconPaint = new Paint();
        mIconPaint.setAntiAlias(true);



    }

    /**
     * Width follows the spec size when exact, the larger of default and spec size when
     * unspecified, and the view's current width under AT_MOST, which is zero before the first
     * layout.
     */
    private int measureWidth(int defaultWidth, int widthMeasureSpec) {
        int result = defaultWidth;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = getWidth();
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = Math.max(defaultWidth, specSize);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * For wrap_content (AT_MOST) the height is the icon row plus the gap plus one text line plus
     * vertical padding, e.g. 60 + 30 + 40 with no padding gives 130 px. An exact spec is used as
     * is, and an unspecified one takes the larger of the default and the spec size.
     */
    private int measureHeight(int defaultHeight, int heightMeasureSpec) {
        int result = defaultHeight;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (specMode) {
            case MeasureSpec.AT_MOST:
                // 支持wrap_content
                result = (int) (iconSize+middleMargin+mTextHeight)
                        + getPaddingTop() + getPaddingBottom();
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = Math.max(defaultHeight, specSize);
                break;
            default:
                break;
        }
        return result;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a non-empty label list has been set, which also keeps initViewPos
        // from reading a missing list.
        if(Utils.isListEmpty(stepStrList)) { return; }

        // 初始化View的展示位置
        initViewPos();

        // A drawable from XML must be a BitmapDrawable, since it is cast. When an attribute is
        // absent, a built-in resource is decoded instead, on every draw.
        Bitmap passedIconBitmap,currentIconBitmap,nextIconBitmap;
        if(passedIcon==null){
            passedIconBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_phone_blue);
        }else{
            passedIconBitmap = ((BitmapDrawable)passedIcon).getBitmap();
        }
        if(currentIcon==null){
            currentIconBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_mine_setting_main_multi_language);
        }else{
            currentIconBitmap = ((BitmapDrawable)currentIcon).getBitmap();
        }
        if(nextIcon==null){
            nextIconBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_mine_setting_main_info);
        }else{
            nextIconBitmap = ((BitmapDrawable)nextIcon).getBitmap();
        }
        // Each index draws its marker and label, then from the second index on, the segment back
        // to the previous marker.
        for(int i=0 ;i<mPointPosArr.length;i++){
            // 绘制小点和文字
            if(i<currentStep){// 已完成的
                drawCircleAndText(canvas,passedIconBitmap,i,mPointPosArr[i]);
            }else if(i==currentStep){// 正在进行中
                drawCircleAndText(canvas,currentIconBitmap,i,mPointPosArr[i]);
            }else {// 未完成
                drawCircleAndText(canvas,nextIconBitmap,i,mPointPosArr[i]);
            }

            // The first marker has no predecessor, so n labels give n-1 segments.
            if(i>=1){
                drawLine(canvas,mPointPosArr[i-1],mPointPosArr[i]);
            }
        }
    }

    /**
     * Keeps the first and last markers inside the view: each end margin is half the wider of the
     * icon and that end's label. Example: width 300, icon 20, first label 40 wide and last label
     * 10 wide give margins 20 and 10. With three labels the spacing is (300-20-10)/2 = 135, so the
     * centres are 20, 155 and 290. At least two labels are needed, as the spacing divides by count
     * minus one.
     */
    private void initViewPos() {
        int mLength = stepStrList.size();

        mPointPosArr = new float[mLength];
        float lPointMargin = Math.max(mIconSize.x, mInfoPaint.measureText(stepStrList.get(0)))/2.0f;
        float rPointMargin = Math.max(mIconSize.x, mInfoPaint.measureText(stepStrList.get(mLength-1)))/2.0f;
        mLineLength = (getWidth()-lPointMargin-rPointMargin)/(mLength-1);
        for(int i=0;i<mLength;i++){
            if(i==0){
                mPointPosArr[i] = lPointMargin;
            }else if(i==mLength-1){
                mPointPosArr[i] = getWidth()-rPointMargin;
            }else{
                mPointPosArr[i] = lPointMargin+i*mLineLength;
            }
        }
    }

    /**
     * Runs from the right edge of one icon to the left edge of the next, so the segment stays
     * clear of both icons; y is the icon row's middle raised by half the stroke width.
     */
    private void drawLine(Canvas canvas,float fromPos,float endPos){
        canvas.drawLine(fromPos+mIconSize.x/2.0f,mIconSize.y/2.0f-mLineWidth/2.0f,
                endPos-mIconSize.x/2.0f, mIconSize.y/2.0f-mLineWidth/2.0f,mLinePaint);

    }

    /**
     * 绘制小点和文字
     * @param canvas 画布
     * @param bitmap 绘制的图片
     * @param position 点在整体中的位置
     * @param iconCenterPos 这组件横坐标中心点位置
     */
    private void drawCircleAndText(Canvas canvas,Bitmap bitmap,int position,float iconCenterPos){
        // Falls back to an empty label when the index is beyond the list.
        String text = "";    // 展示的步骤字符串
        if(position<stepStrList.size()){
            text = stepStrList.get(position);
        }
        // The bitmap is drawn at its own pixel size, with its left edge half the configured icon
        // width left of the centre, so centring assumes the bitmap is as wide as iconSize.
        canvas.drawBitmap(bitmap,iconCenterPos-mIconSize.x/2.0f,0,mIconPaint);   // 图片顶部从0开始绘制
        // The label is centred on the marker by its measured width, and its baseline sits half a
        // text line above the view's bottom edge.
        canvas.drawText(text,iconCenterPos-mInfoPaint.measureText(text)/2.0f, getHeight()-mTextHeight/2.0f,mInfoPaint);
    }

    /**
     * 设置字符串内容
     * @param str 字符串内容
     * @param current 当前所在步骤
     */
    public void setPointStrings(@Size(min = 2)List str,@IntRange(from=0)int current){
        // The list is kept by reference, so later changes to it show on the next redraw. It needs
        // at least two entries; a current value beyond the last index draws every step as passed.
        this.stepStrList = str;
        currentStep = current;
        invalidate();
    }

}
