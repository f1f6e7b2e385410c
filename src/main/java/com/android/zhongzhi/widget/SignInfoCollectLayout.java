/*
 * Shows one group of sign-in records. A left label comes from the first record's className, a
 * column holds one SignInfoLayout per record, and a separator's visibility is chosen by the
 * caller. The constructor inflates and binds the views before filling them, because the setters
 * write to the bound fields.
 */
package com.android.zhongzhi.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.bean.SignInInfo;
import com.android.zhongzhi.util.Utils;

import java.util.List;

/**
 *
 * 打卡记录展示
 */
public class SignInfoCollectLayout extends LinearLayout {

    @BindView(R.id.tv_left_info)
    TextView leftTv;
    @BindView(R.id.ll_info_collect_layout)
    LinearLayout collectLayout;
    @BindView(R.id.sign_info_sp_view)
    View spView;

    private Context mContext;
    private boolean isShowSpLine;

    public SignInfoCollectLayout(Context context, List<SignInInfo> info, boolean isShowLine) {
        super(context);
        init(context);
        isShowSpLine = isShowLine;
        setLeftInfo(info);
        createAllInfoLayout(info);
        setSpViewVisible(isShowSpLine);
    }

    private void init(Context context){
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sign_in_out_info_collect, this);
        // Fills the annotated fields; they stay null until this runs.
        ButterKnife.bind(this,view);
    }

    private void createAllInfoLayout(List<SignInInfo> info){
        // With no records the column is hidden rather than left empty.
        if(Utils.isListEmpty(info)){
            collectLayout.setVisibility(View.GONE);
        }else{
            // Existing rows are removed first, so a repeated call does not duplicate them.
            collectLayout.removeAllViews();
            for(SignInInfo item : info){
                SignInfoLayout temp = new SignInfoLayout(mContext,item);
                collectLayout.addView(temp);
            }
            collectLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftInfo(List<SignInInfo> info){
        String text = "";
        if(!Utils.isListEmpty(info)){
            // Only the first record names the group; the others' className is not read.
            text = info.get(0).className;
        }
        leftTv.setText(text);
    }

    public void setSpViewVisible(boolean isShow){
        spView.setVisibility(isShow?View.VISIBLE:View.GONE);
    }
}
