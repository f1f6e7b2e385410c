package com.android.zhongzhi.activity.taxinfo;

import android.content.Intent;
import android.view.View;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;

/**
 * Asks a user without a nationality on file whether it is Chinese ("1") or foreign ("2"), then
 * opens TaxInfoEntryActivity with that value in place of this screen. The value is stored with
 * the first tax info section the user submits.
 */
public class TaxInfoNationalityActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_tax_info_nationality;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.tax_nationality_title);
        findViewById(R.id.tv_nationality_cn).setOnClickListener(this);
        findViewById(R.id.tv_nationality_foreign).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (isWindowLocked()) {
            return;
        }
        Intent intent = new Intent(this, TaxInfoEntryActivity.class);
        intent.putExtra("nationality", v.getId() == R.id.tv_nationality_cn ? "1" : "2");
        startActivity(intent);
        finish();
    }
}
