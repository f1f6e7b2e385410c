/*
 * Screen that only supplies its layout resource; its view setup is empty, so nothing on it is
 * wired up.
 */
package com.android.zhongzhi.activity.taxinfo;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;

public class SelectAddressActivity extends BaseActivity {
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_select_address;
    }

    @Override
    protected void initViews() {

    }
}
