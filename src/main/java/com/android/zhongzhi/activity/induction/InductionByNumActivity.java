/*
 * Lets the user type a customer code, tints the submit button blue or grey as the field fills or
 * empties, and looks the code up on the server when the button is tapped. A tap goes to
 * onViewClick, which rejects an empty trimmed code. Otherwise getCusInfoData builds an
 * EntryNumberReq and subscribes to RetrofitClient.getCusInfo, bound to the activity lifecycle. A
 * response that NetworkUtil.checkNetworkResponse accepts goes to handleApprPerData, which opens
 * EnterConfirmActivity with the result. The loading dialog shown on subscribe is closed on either
 * error or completion.
 */
package com.android.zhongzhi.activity.induction;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.entry.EntryNumberResp;
import com.android.zhongzhi.bean.entry.EntryNumberResult;
import com.android.zhongzhi.bean.request.EntryNumberReq;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.flyco.roundview.RoundTextView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 通过工号录入
 */

public class InductionByNumActivity extends BaseActivity {

    @BindView(R.id.et_emp_num)
    EditText empNumEt;

    @BindView(R.id.tv_number)
    RoundTextView numberTv;

    private EntryNumberResult mEntryNumberResult;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_induction_by_num;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.entry_company_code_title);
        initEvent();
    }


    /**
     * Hands the looked-up result to the confirmation screen under the "CusInfoData" extra, so the
     * receiving screen has to read the same key.
     */
    private void handleApprPerData(EntryNumberResult appInfo) {
        Intent intent = new Intent(this, EnterConfirmActivity.class);
        intent.putExtra("CusInfoData", appInfo);
        startActivity(intent);
    }

    private void getCusInfoData() {
        // The value is trimmed the same way as in onViewClick's empty check, so a whitespace-only
        // entry never reaches this request.
        final String cusCode = empNumEt.getText().toString().trim();

        EntryNumberReq entryNumberReq = new EntryNumberReq();
        entryNumberReq.cusCode = cusCode;

        // bindToLifecycle ties the subscription to this activity, so callbacks stop once the
        // activity's lifecycle ends instead of touching a finished screen.
        RetrofitClient.getCusInfo(entryNumberReq)
                .compose(bindToLifecycle())
                .subscribe(new Observer<EntryNumberResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(EntryNumberResp entryNumberResp) {
                        // Only a response accepted by NetworkUtil.checkNetworkResponse opens the
                        // confirmation screen; any other response leaves the user on this page.
                        if (NetworkUtil.checkNetworkResponse(InductionByNumActivity.this, entryNumberResp)) {
                            handleApprPerData(entryNumberResp.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava does not call onComplete after onError, so the loading dialog has
                        // to be dismissed here as well.
                        dismissAllDialog();
                        ToastUtils.showToast(InductionByNumActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        Log.d("TAG", "onNext: ");
                        dismissAllDialog();
                    }
                });
    }

    private void initEvent() {
        empNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the untrimmed text, so typing only spaces turns the button blue while
                // onViewClick, which trims, still shows the tip; any non-empty text gives 1F9EFF
                // and empty text gives DADADA.
                if (!StringUtils.isEmpty(s.toString())) {
                    numberTv.setBackgroundColor(getResources().getColor(R.color.color_1F9EFF));
                } else {
                    numberTv.setBackgroundColor(getResources().getColor(R.color.color_DADADA));
                }
            }
        });
    }

    @OnClick(R.id.tv_number)
    @Override
    public void onViewClick(View clickView) {
        // Drops the click entirely while BaseActivity's isWindowLocked reports true.
        if (isWindowLocked()) return;

        switch (clickView.getId()) {
            case R.id.tv_number:
                // An empty or whitespace-only code shows the entry tip instead of sending a
                // request.
                if (StringUtils.isEmpty(empNumEt.getText().toString().trim())) {
                    ToastUtils.showToast(this, R.string.entry_tip_company_code);
                } else {
                    getCusInfoData();
                }
                break;
        }
    }
}
