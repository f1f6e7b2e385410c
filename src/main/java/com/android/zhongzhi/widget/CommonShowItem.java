/*
 * Builds a reusable list row from the common_show_item layout: a title, a secondary label, a
 * description, an optional icon, a divider line and an arrow. The three constructors all lead to
 * init. init first inflates and binds the child views through ButterKnife, then reads each
 * CommonShowItem XML attribute, falling back to fixed defaults. Each value goes through the same
 * public setters that callers use later. The three text setters share one rule: an empty value
 * hides its TextView instead of leaving a blank label.
 */
package com.android.zhongzhi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.util.DisplayUtil;
import com.android.zhongzhi.util.Utils;

public class CommonShowItem extends LinearLayout {

    /**
     * CommonShowItem_ViewBinding fills these fields when initView calls ButterKnife.bind. They
     * stay package-private because the binding class assigns them directly. Every setter
     * dereferences them, so they are null until binding has run.
     */
    @BindView(R.id.ll_item_layout)
    LinearLayout mItemLayout;
    @BindView(R.id.item_mThemeIcon)
    ImageView mThemeIcon;
    @BindView(R.id.item_mThemeInfo)
    TextView mThemeInfoTv;
    @BindView(R.id.item_second_level_info)
    TextView mSecondLevelInfoTv;
    @BindView(R.id.item_mThemeDesc)
    TextView mThemeDesc;
    @BindView(R.id.item_mThemeLine)
    View mThemeLine;
    @BindView(R.id.item_mItemArrow)
    ImageView mArrowIv;
    /**
     * Kept from the constructor for inflation, attribute reading and the unit conversions in init.
     */
    private Context mContext;

    public CommonShowItem(Context context) {
        this(context, null);
    }

    public CommonShowItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated and attributes are applied however
     * the view is created. With null attrs, each attribute takes its default.
     */
    public CommonShowItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
    }

    private void initView() {
        // Inflating with this as the root attaches common_show_item under this row and returns the
        // row, so ButterKnife looks up the bound ids within it.
        ButterKnife.bind(this, inflate(mContext, R.layout.common_show_item, this));
    }

    private void init(AttributeSet attrs) {
        // Binding must come before any attribute is applied, because each setter writes to a bound
        // child view.
        initView();
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.CommonShowItem);
        // A missing themeInfo attribute gives null from getString, which setText turns into a
        // hidden title.
        this.setThemeInfoText(ta.getString(R.styleable.CommonShowItem_themeInfo));
        this.setThemeInfoTextColor(ta.getColor(R.styleable.CommonShowItem_themeInfoTextColor, 0xff333333));
        // getDimension returns pixels, which matches setTextSize's COMPLEX_UNIT_PX. The default of
        // 14 goes through DisplayUtil.sp2px so that it is in pixels too.
        this.setThemeInfoTextSize(ta.getDimension(R.styleable.CommonShowItem_themeInfoTextSize, DisplayUtil.sp2px(mContext, 14)));

        this.setSecondLevelInfoText(ta.getString(R.styleable.CommonShowItem_secondLevelInfo));
        this.setSecondLevelInfoTextColor(ta.getColor(R.styleable.CommonShowItem_secondLevelInfoTextColor, 0xff999999));
        this.setSecondLevelInfoTextSize(ta.getDimension(R.styleable.CommonShowItem_secondLevelInfoTextSize, DisplayUtil.sp2px(mContext, 14)));

        this.setThemeDesc(ta.getString(R.styleable.CommonShowItem_themeDesc));
        this.setThemeDescTextColor(ta.getColor(R.styleable.CommonShowItem_themeDescTextColor, 0xffB2B2B2));
        this.setThemeDescTextSize(ta.getDimension(R.styleable.CommonShowItem_themeDescTextSize, DisplayUtil.sp2px(mContext, 14)));


        Drawable drawable = ta.getDrawable(R.styleable.CommonShowItem_themeIcon);

        boolean mIsShowIcon = ta.getBoolean(R.styleable.CommonShowItem_isShowThemeIcon, true);
        // The icon shows only when isShowThemeIcon is true (its default) and a themeIcon drawable
        // was given. If either is missing, the icon is GONE.
        if (mIsShowIcon && null != drawable) {
            this.setThemeIconVisibility(true);
            this.setThemeIcon(ta.getDrawable(R.styleable.CommonShowItem_themeIcon));
        } else {
            this.setThemeIconVisibility(false);
        }

        // Padding goes on the inner item layout, not on this view. Defaults are 16 dp left, 18 dp
        // right and none top or bottom, converted with DisplayUtil.dip2px. The int cast truncates
        // the float pixel value.
        int mLeftPadding = (int) ta.getDimension(R.styleable.CommonShowItem_mLeftPadding, DisplayUtil.dip2px(mContext, 16));
        int mRightPadding = (int) ta.getDimension(R.styleable.CommonShowItem_mRightPadding, DisplayUtil.dip2px(mContext, 18));
        int mTopPadding = (int) ta.getDimension(R.styleable.CommonShowItem_mTopPadding, DisplayUtil.dip2px(mContext, 0));
        int mBottomPadding = (int) ta.getDimension(R.styleable.CommonShowItem_mBottomPadding, DisplayUtil.dip2px(mContext, 0));

        int mMinHeight = (int) ta.getDimension(R.styleable.CommonShowItem_mItemMinHeight, DisplayUtil.dip2px(mContext, 44));
        this.mItemLayout.setMinimumHeight(mMinHeight);
        this.mItemLayout.setPadding(mLeftPadding, mTopPadding, mRightPadding, mBottomPadding);
        this.setThemeLineVisibility(ta.getBoolean(R.styleable.CommonShowItem_isShowThemeLine, true));

        // The cast assumes the line's parent is a LinearLayout and throws ClassCastException
        // otherwise. Margins are written into the existing params and default to 0 pixels.
        LayoutParams mLineLayoutParams = (LayoutParams) (mThemeLine.getLayoutParams());
        mLineLayoutParams.leftMargin = (int) ta.getDimension(R.styleable.CommonShowItem_mLineLeftMargin, 0);
        mLineLayoutParams.rightMargin = (int) ta.getDimension(R.styleable.CommonShowItem_mLineRightMargin, 0);
        this.setArrowVisibility(ta.getBoolean(R.styleable.CommonShowItem_isShowArrow, true));
        // recycle hands the TypedArray back, so no attribute may be read after this line.
        ta.recycle();
    }

    public void setThemeLineVisibility(boolean isVisibility) {
        setIsShowView(mThemeLine, isVisibility);
    }

    public void setThemeIcon(Drawable drawable) {
        this.mThemeIcon.setImageDrawable(drawable);

    }

    public void setThemeIcon(int id) {
        this.mThemeIcon.setImageResource(id);
    }

    public void setThemeInfoText(String themeInfo) {
        setText(this.mThemeInfoTv, themeInfo);
    }

    public void setThemeInfoTextColor(int themeInfoTextColor) {
        setTextColor(this.mThemeInfoTv, themeInfoTextColor);
    }

    public void setThemeInfoTextSize(float themeInfoTextSize) {
        setTextSize(this.mThemeInfoTv, themeInfoTextSize);
    }

    public void setSecondLevelInfoText(String secondLevelInfo) {
        setText(this.mSecondLevelInfoTv, secondLevelInfo);
    }

    public void setSecondLevelInfoTextColor(int secondLevelTextColor) {
        setTextColor(this.mSecondLevelInfoTv, secondLevelTextColor);
    }

    public void setSecondLevelInfoTextSize(float secondLevelInfoTextSize) {
        setTextSize(this.mSecondLevelInfoTv, secondLevelInfoTextSize);
    }

    public void setThemeDesc(String themeDesc) {
        setText(this.mThemeDesc, themeDesc);
    }

    public void setThemeDescTextColor(int themeDescTextColor) {
        setTextColor(this.mThemeDesc, themeDescTextColor);
    }

    public void setThemeDescTextSize(float themeDescTextSize) {
        setTextSize(this.mThemeDesc, themeDescTextSize);
    }

    public void setThemeIconVisibility(boolean isVisibility) {
        setIsShowView(this.mThemeIcon, isVisibility);
    }

    public void setArrowVisibility(boolean isVisibility) {
        setIsShowView(this.mArrowIv, isVisibility);
    }


    /**
     * Hides the view when Utils.isEmpty reports the value empty. Otherwise it sets the text and
     * makes the view visible again, so a later non-empty call undoes an earlier hide.
     */
    private void setText(@NonNull TextView view, String value) {

        if (Utils.isEmpty(value)) {
            view.setVisibility(GONE);
        } else {
            view.setText(value);
            view.setVisibility(VISIBLE);
        }
    }


    private void setTextColor(@NonNull TextView view, int textColor) {
        view.setTextColor(textColor);
    }

    private void setTextSize(@NonNull TextView view, float textSize) {
        // The size is taken as raw pixels, so callers with sp or dp values must convert first, as
        // init does.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    private void setIsShowView(View view, boolean isVisibility) {
        // GONE rather than INVISIBLE, so a hidden icon, line or arrow gives up its space in the
        // row.
        view.setVisibility(isVisibility ? VISIBLE : GONE);
    }

}
