/*
 * Shows the company name carried by the entry-number result from the previous screen and offers
 * two actions: continue to EnterPhoneConfirmActivity with the same result, or close this screen to
 * go back.
 */
package com.android.zhongzhi.activity.induction;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.entry.EntryNumberResult;

public class EnterConfirmActivity extends BaseActivity {

    @BindView(R.id.tv_company)
    TextView companyTv;

    private EntryNumberResult entryNumberResult;

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.entry_confirm_title);
        // The extra must be present under "CusInfoData"; if it is missing, the value is null and
        // setSubView fails when it reads cusName.
        entryNumberResult = (EntryNumberResult) getIntent().getSerializableExtra("CusInfoData");
        setSubView();
        Log.d("TAG", "initViews: ");
    }

    private void setSubView() {
        companyTv.setText(entryNumberResult.cusName);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_enter_confirm;
    }

    @Override
    @OnClick({
            R.id.tv_next,
            R.id.tv_previous

    })
    public void onViewClick(View v) {
        // Returns early while isWindowLocked reports true, so neither navigation nor finish runs.
        if (isWindowLocked()) return;
        switch (v.getId()) {
            case R.id.tv_next:
                Intent intent = new Intent(this, EnterPhoneConfirmActivity.class);
                // The result is forwarded under the same key, so the next screen can read it the
                // same way this one did.
                intent.putExtra("CusInfoData", entryNumberResult);
                startActivity(intent);
                break;
            case R.id.tv_previous:
                finish();

                break;

            default:
                break;
        }
    }

}
