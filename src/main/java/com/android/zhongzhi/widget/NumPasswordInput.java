/*
 * Builds a PIN entry from a transparent EditText with a row of boxes laid over it. The EditText
 * takes the keyboard input, and this class, as its TextWatcher, copies each character into the box
 * at the same index, giving filled boxes a blue border and empty ones a gray one. The boxes mask
 * their text with StarWordReplacement unless showPassword is set. setPasswordStyle rebuilds both
 * layers, so typed text and any EditText handed out earlier are dropped. Once the text reaches the
 * configured length, the finish listener receives it.
 */
package com.android.zhongzhi.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.widget.keyboard.StarWordReplacement;

public class NumPasswordInput extends RelativeLayout implements TextWatcher {

    /**
     * TAG
     */
    private static final String TAG = "NumPasswordInput";
    /**
     * 输入框边框颜色
     */
    private int mBorderColor = Color.GRAY;
    /**
     * 密码数字颜色
     */
    private int mPasswordColor = Color.BLACK;
    /**
     * 输入框边框宽度
     */
    private int mSplitWidth;
    /**
     * 密码数字大小
     */
    private int mPasswordSize = 30;
    /**
     * 密码长度
     */
    private int mPasswordLength = 6;
    /**
     * 密码框的方法
     */
    private TransformationMethod mPasswordMethod;

    /**
     * 输入框
     */
    private EditText mEditText;


    /**
     * One box per password character, rebuilt with the layout; its length matches mPasswordLength.
     */
    private TextView[] mTextViews;
    private LinearLayout mShowLayout;
    private OnPasswordFinishListener onPasswordFinishListener;
    private Context mContext;

    public NumPasswordInput(Context context) {
        this(context, null);
    }

    public NumPasswordInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumPasswordInput(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mBorderColor = mContext.getResources().getColor(R.color.gray);
        mSplitWidth = Utils.dip2px(mContext,1.0f);
        mPasswordMethod = HideReturnsTransformationMethod.getInstance();
        // Builds the default layout: six masked digits at text size 14.
        setPasswordStyle(getResources().getColor(R.color.color_1F9EFF),14,6,false,0);

    }

    public void setPasswordStyle(int color,int size,int length,boolean showPassword,int height){
        mPasswordColor = color;
        mPasswordSize = size;
        mPasswordLength = length;
        // Masking is applied on each box through its transformation method, not on the EditText.
        mPasswordMethod = showPassword ? HideReturnsTransformationMethod.getInstance() : new StarWordReplacement();
        // Removes the previous EditText and boxes so a style change does not stack a second set of
        // views.
        removeAllViews();
        showTextLayout();
    }


    private void showTextLayout() {
        // The EditText and the box row share these parameters, so both fill the width, are 50 dp
        // tall and overlap exactly.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Utils.dip2px(mContext,50.0f));

        mEditText = new EditText(mContext);
        mEditText.setCursorVisible(false);
        mEditText.setTextSize(mPasswordSize);
        // Colour 0 is fully transparent, so the typed digits stay invisible and only the boxes
        // show them.
        mEditText.setTextColor(0);
        // Caps input at the box count, so the watcher never sees more characters than there are
        // boxes.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPasswordLength)});
        //密码都当作纯数字类型
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        //添加监听事件
        mEditText.addTextChangedListener(this);
        addView(mEditText,lp);
        mEditText.setBackgroundColor(Color.parseColor("#00000000"));//设置edit背景透明

        mShowLayout = new LinearLayout(mContext);
        mShowLayout.setLayoutParams(lp);
        mShowLayout.setGravity(Gravity.CENTER);
        mShowLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Added after the EditText, so the box row draws on top of it.
        addView(mShowLayout);

        mTextViews = new TextView[mPasswordLength];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                Utils.dip2px(mContext,35.0f),
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity=Gravity.CENTER;
        LinearLayout.LayoutParams split = new LinearLayout.LayoutParams(mSplitWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        //显示部分
        for (int i = 0; i < mTextViews.length; i++) {
            TextView view = new TextView(mContext);
            view.setLayoutParams(params);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(mPasswordSize);
            view.setTextColor(mPasswordColor);
            view.setBackgroundResource(R.drawable.bg_white_gray_line);
            view.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            view.setTransformationMethod(mPasswordMethod);
            // params is one shared object, so these 8 dp side margins apply to every box,
            // including those already added.
            params.setMargins(Utils.dip2px(mContext,8.0f),0,Utils.dip2px(mContext,8.0f),0);
            mTextViews[i] = view;
            mShowLayout.addView(mTextViews[i]);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Editable editable = mEditText.getText();
        // Moves the selection to the end of the text each time a change begins.
        Selection.setSelection(editable, editable.length());
    }

    /**
     * Repaints every box from the current text. With length 6 and text "123", boxes 0 to 2 show a
     * digit with a blue border and boxes 3 to 5 are emptied with a gray one. The listener fires
     * whenever the length equals the box count, with the text trimmed of surrounding whitespace.
     */
    @Override
    public void
    afterTextChanged(Editable editable) {
        // 若editable字符串不为空，则更新各个显示框
        if (editable.length() > 0)
        {
            int len = editable.length();
            for (int i = 0; i < mPasswordLength; i++)
            {
                if (i < len)
                {
                    char c = editable.charAt(i);

                    mTextViews[i].setText(String.valueOf(c));
                    mTextViews[i].setBackgroundResource(R.drawable.bg_white_blue_line);
                } else
                {
                    mTextViews[i].setText("");
                    mTextViews[i].setBackgroundResource(R.drawable.bg_white_gray_line);
                }
            }
        } else
        {
            // Empty text resets all boxes to blank with a gray border.
            for (int i = 0; i < mPasswordLength; i++)
            {
                mTextViews[i].setText("");
                mTextViews[i].setBackgroundResource(R.drawable.bg_white_gray_line);
            }
        }

        if (editable.length() == mPasswordLength)
        {
            if (onPasswordFinishListener != null)
            {
                onPasswordFinishListener.onFinishPassword(editable.toString().trim());
            }

        }

    }

    public void clearPwd()
    {
        // Setting empty text already runs afterTextChanged, which blanks the boxes and resets
        // their borders; the loop then blanks them again.
        mEditText.setText("");
        for (int i = 0; i < mPasswordLength; i++)
        {
            mTextViews[i].setText("");
        }
    }

    public void setOnPasswordFinishListener(
            OnPasswordFinishListener onPasswordFinishListener)
    {
        this.onPasswordFinishListener = onPasswordFinishListener;
        //输入框尚未创建时先创建布局
        if(mEditText== null){
            // The constructor already builds the layout, so this acts only when mEditText is still
            // null.
            showTextLayout();
        }
    }

    public interface OnPasswordFinishListener
    {
        public void onFinishPassword(String password);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Returns the EditText of the current layout; setPasswordStyle replaces it, so fetch it again
     * after a style change.
     */
    public EditText getEditText(){
        return mEditText;
    }
}
