/*
 * Shows one help question and its answer. Both are taken from the AppHelpData that
 * AppHelpListActivity passes as the serializable "HELP_DETAILS" extra. The views are looked up
 * directly rather than bound.
 */
package com.android.zhongzhi;

import android.widget.TextView;

import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.AppHelpData;

public class AppHelpDetailsActivity extends BaseActivity{
    private AppHelpData appHelpData = new AppHelpData();
    private TextView tv_apphelp_details_answer;
    private TextView tv_apphelp_details_quesrion;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_app_help_details;
    }

    @Override
    protected void initViews() {
        initView();
    }

    private void initView() {
        setHeaderTitle(R.string.app_faq_details);
        tv_apphelp_details_quesrion = (TextView) findViewById(R.id.tv_apphelp_details_quesrion);
        tv_apphelp_details_answer = (TextView) findViewById(R.id.tv_apphelp_details_answer);
        // Replaces the default instance; if the extra is absent this is null and both texts stay
        // as laid out.
        appHelpData = (AppHelpData) getIntent().getSerializableExtra("HELP_DETAILS");
        if(appHelpData!=null)
        {
            tv_apphelp_details_quesrion.setText(appHelpData.getQuestion());
            // The answer is shown after a fixed Chinese answer label.
            tv_apphelp_details_answer.setText("答："+appHelpData.getAnswer());
        }

    }
}
