/*
 * A grid cell that inflates the nine_funs layout into itself, then sets its icon view's background
 * and its label from the constructor arguments. The getters expose the inflated views so callers
 * can change them or attach handlers.
 */
package com.android.zhongzhi.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.zhongzhi.R;

/**
 *
 * 九宫格功能项布局
 */
public class NineFunsLayout extends LinearLayout {

    private Context mContext;

    private View iv;
    private TextView tv;

    private LinearLayout llLayout;

    public NineFunsLayout(Context context,String name,int id) {
        super(context);
        mContext = context;
        // Attached to this layout, so the ids below are found among the inflated children.
        View parent = LayoutInflater.from(context).inflate(R.layout.nine_funs, this, true);
        initViews(parent,name,id);
    }

    private void initViews(View view,String name,int id) {
        llLayout = view.findViewById(R.id.ll_1);
        iv=view.findViewById(R.id.iv_1);
        // id is a drawable resource set as the icon's background, not a view id.
        iv.setBackgroundResource(id);
        tv=view.findViewById(R.id.tv_1);
        tv.setText(name);

    }

    protected void goToIntent(String intent){

    }
    public View getIv() {
        return iv;
    }

    /**
     * Replaces only the stored reference; the inflated view stays in the hierarchy and on screen.
     */
    public void setIv(View iv) {
        this.iv = iv;
    }

    public TextView getTv() {
        return tv;
    }

    public void setTv(TextView tv) {
        this.tv = tv;
    }

    public LinearLayout getLlLayout() {
        return llLayout;
    }

    public void setLlLayout(LinearLayout llLayout) {
        this.llLayout = llLayout;
    }
}
