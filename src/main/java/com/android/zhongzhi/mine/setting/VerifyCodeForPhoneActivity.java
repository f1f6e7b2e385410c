/*
 * Lets the user prove they own a phone number or an email address passed in by the starting
 * Intent: it asks the server to send a code there, then submits the code the user typed. The "get
 * code" button is locked by a 60-second CountDownTimer. Its remaining time is saved in
 * TIMES_REMAIN on every tick, so onStop can cancel the timer and onStart can resume it. Sending
 * and checking use RetrofitClient observables bound to the activity lifecycle. A successful check
 * returns RESULT_OK with the isEmail flag and finishes the screen.
 */
package com.android.zhongzhi.mine.setting;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.BaseRequestParams;
import com.android.zhongzhi.bean.request.SendCheckCodeReq;
import com.android.zhongzhi.bean.request.VerifyCheckCodeReq;
import com.android.zhongzhi.bean.response.GetVerifyTypeResp;
import com.android.zhongzhi.bean.response.VerifyType;
import com.android.zhongzhi.encrypt.EncryptUtils;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RequestHelper;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.CustomDialog;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.util.ValidatorUtils;
import com.android.zhongzhi.view.TipsDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class VerifyCodeForPhoneActivity extends BaseActivity {
    @BindView(R.id.et_input_verify_code)
    EditText inputVerifyCodeEt;
    @BindView(R.id.tv_get_sms_code)
    TextView getVerifyCodeBtn;
    @BindView(R.id.tv_selected_mode)
    TextView selectTypeNameTv;
    @BindView(R.id.tv_selected_phone_or_email)
    TextView phoneOrEmailTv;
    /*判断从哪个界面跳转过来*/
    private boolean isEmail;
    /**
     * Only one of these is used per screen, chosen by isEmail; that same value is displayed,
     * validated and sent as codeNumber.
     */
    private String mPhone;
    private String mEmail;

    private TimeCount timeCount;
    /**
     * Tick length in milliseconds; it is also the divisor that turns the remaining milliseconds
     * into whole seconds for the button text.
     */
    private long COUNT_DOWN_INTERVAL = 1000L; // 定时间隔
    /**
     * Milliseconds left in the current lockout, refreshed on each tick; 0 means no countdown is
     * pending, which is what onStart checks before resuming. It is an instance field, so it lasts
     * only as long as this activity instance.
     */
    private long TIMES_REMAIN = 0;            // 剩余时间
    /**
     * Full lockout length of 60 000 ms, started fresh on every send.
     */
    private static final long TOTAL_TIME_COUNT = 60 * 1000L;

    /**
     * Options shown by showVerifyTypeDialog; their names are listed in the same order, so a dialog
     * index maps straight back to an entry here.
     */
    private List<VerifyType> typeList;
    private VerifyType selectedType = null;
    private boolean isClickToRequestVerifyMode = false;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_verify_code_for_phone;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // The extra defaults to false when absent, so the phone branch is the default.
        isEmail = intent.getBooleanExtra("isEmail",false);
        mPhone = getIntent().getStringExtra("mPhone");
        mEmail = getIntent().getStringExtra("mEmail");
        if(isEmail){//email

            phoneOrEmailTv.setText(mEmail);
            setHeaderTitle(R.string.verify_email_check_title);
        }else{//phone number
            phoneOrEmailTv.setText(mPhone);
            setHeaderTitle(R.string.verify_phone_check_title);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Resumes a lockout interrupted by onStop. For example, if the screen was stopped with 42
        // 000 ms left, a new 42 000 ms timer starts and the button keeps counting from 42s instead
        // of re-enabling. It is skipped when no countdown ran or it already finished.
        if (TIMES_REMAIN != 0) {
            timeCount = new TimeCount(TIMES_REMAIN, COUNT_DOWN_INTERVAL);
            timeCount.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // TIMES_REMAIN is kept so onStart can restart the countdown from where it stopped.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    /**
     * Returns false and shows a toast when the selected target fails its pattern. The phone
     * pattern needs exactly 11 digits, starting with 1 and then 3–9, so "13912345678" passes while
     * "12912345678" or a 10-digit number fails. Only the field chosen by isEmail is checked.
     */
    private boolean isGetVerifyBtnCanClick() {
        if (isEmail) {//check email
            if (!ValidatorUtils.validate("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", mEmail)) {//email is not valid
                ToastUtils.showToast(this, getResources().getString(R.string.input_email_error_tip));
                return false;
            }
        } else {//check phone
            if (!ValidatorUtils.validate("^[1][3-9][0-9]{9}$", mPhone)) {
                ToastUtils.showToast(this, getResources().getString(R.string.input_phone_error_tip));
                return false;
            }
        }
        return true;
    }

    @Override
    @OnClick({R.id.ll_get_verify_mode_layout, R.id.tv_get_sms_code, R.id.tv_next})
    public void onViewClick(View v) {
        // Every click is ignored while isWindowLocked() returns true.
        if (!isWindowLocked()) {
            switch (v.getId()) {
                case R.id.ll_get_verify_mode_layout:
                    // The choice dialog opens only when options are already loaded; otherwise only
                    // the flag is set.
                    if (!Utils.isListEmpty(typeList)) {
                        showVerifyTypeDialog();
                    } else {
                        isClickToRequestVerifyMode = true;
                    }
                    break;
                case R.id.tv_get_sms_code:
                    // Validation runs before the timer starts, so an invalid target neither locks
                    // the button nor sends a request.
                    if (isGetVerifyBtnCanClick()) {
                        handleSendVerifyCode();//send verify request
                    }
                    break;
                case R.id.tv_next:
                    handleNext();
                    break;
                default:
                    break;
            }
        }
    }

    private void handleNext() {
        if (validateData()) {
            // Only a non-blank code reaches the server check.
            requestCheckVerifyCode();//check validate code
        }
    }


    private void requestVerifyMode() {
        showLoading();
        String url = RequestHelper.getServiceUrlUniform(this) + "api/getVerifyType.action";
        BaseRequestParams baseRequest = new BaseRequestParams();
        baseRequest.addBodyParameter("userId", EncryptUtils.getEncryptString(User.getInstance().getUserId()));
        HttpUtils httpUtils = new HttpUtils(10 * 1000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, baseRequest, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                dismissAllDialog();
                TipsDialog dialog = new TipsDialog();
                dialog.show(VerifyCodeForPhoneActivity.this, getResources().getString(R.string.tips_dialog_txt_request_failed)
                        , getResources().getString(R.string.tips_dialog_txt_queding));
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dismissAllDialog();
                try {
                    GetVerifyTypeResp resp = JSONObject.parseObject(response.result, GetVerifyTypeResp.class);
                    if (resp.success) {
                        if (!Utils.isListEmpty(resp.data)) {//list is not empty
                            typeList = resp.data;
                            if (isClickToRequestVerifyMode) {
                                showVerifyTypeDialog();
                            } else {
                                handleSelectVerifyType(typeList.get(0));
                            }
                        }
                    } else {
                        TipsDialog dialog = new TipsDialog();
                        dialog.show(VerifyCodeForPhoneActivity.this, resp.msg, getResources().getString(R.string.tips_dialog_txt_queding));
                    }
                } catch (Exception e) {
                    Log.e("error", e.toString());
                    e.printStackTrace();
                }

            }
        });
    }

    private void showVerifyTypeDialog() {
        if (Utils.isListEmpty(typeList)) return;
        // Names are collected in typeList order, so the index passed to backI is also a valid
        // typeList index.
        List<String> listName = new ArrayList<String>();
        for (int i = 0; i < typeList.size(); i++) {
            listName.add(typeList.get(i).codeName);
        }
        CustomDialog dialog = new CustomDialog(this, listName, R.layout.dialog_custom, new CustomDialog.OnCustomDialogListener() {
            @Override
            public void backI(int i) {
                // i is the clicked position in listName, which matches typeList.
                handleSelectVerifyType(typeList.get(i));
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//除标题栏
        dialog.show();
    }

    private void handleSelectVerifyType(VerifyType type) {
        // Stores the choice and shows both its codeName and codeNumber in the two labels.
        this.selectedType = type;
        selectTypeNameTv.setText(selectedType.codeName);
        phoneOrEmailTv.setText(selectedType.codeNumber);
    }

    private void requestCheckVerifyCode() {
        // Sends the trimmed typed code, the target picked by isEmail and the encrypted user id.
        // bindToLifecycle ties the subscription to this activity, so its callbacks stop once the
        // lifecycle ends.
        VerifyCheckCodeReq req = new VerifyCheckCodeReq();
        if (isEmail) {
            req.codeNumber = mEmail;
        } else {
            req.codeNumber = mPhone;
        }
        req.checkCode = inputVerifyCodeEt.getText().toString().trim();
        req.userId = EncryptUtils.getEncryptString(User.getInstance().getUserId());
        RetrofitClient.verifyCheckCode(req)
                .compose(this.<BaseResponse>bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {
                        // Only a response accepted by NetworkUtil closes the screen; otherwise the
                        // user stays here and can enter another code.
                        if (NetworkUtil.checkNetworkResponse(VerifyCodeForPhoneActivity.this, baseResponse)) {//请求成功
                            ToastUtils.showToast(VerifyCodeForPhoneActivity.this,baseResponse.msg);
                            backWithResultOk();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.e(e.toString());
                        // The loading dialog is dismissed here as well as in onComplete, because a
                        // stream ends with exactly one of onError or onComplete.
                        dismissAllDialog();
                        ToastUtils.showToast(VerifyCodeForPhoneActivity.this, R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    private boolean validateData() {
        // Whitespace-only input counts as empty because of trim.
        if (Utils.isEmpty(inputVerifyCodeEt.getText().toString().trim())) {
            Utils.showToast(this, getResources().getString(R.string.verify_code_check_input_code_tip));
            return false;
        }
        return true;
    }

    /**
     * 发送验证码
     */
    private void handleSendVerifyCode() {
        // The lockout starts before the request and does not depend on its result, so the button
        // stays disabled for the full 60 s even if sending fails.
        startCountDownTimer();
        requestGetVerifyCode();
    }

    /**
     * 请求获取验证码
     */
    private void requestGetVerifyCode() {
        SendCheckCodeReq req = new SendCheckCodeReq();
        if (isEmail) {
            req.codeNumber = mEmail;
        } else {
            req.codeNumber = mPhone;
        }
        req.userId = EncryptUtils.getEncryptString(User.getInstance().getUserId());
        // hasAccount is always sent with this fixed value.
        req.hasAccount = "00900";
        RetrofitClient.sendCheckCode(req)
                .compose(this.<BaseResponse>bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {
                        // A successful send only shows the server message; the user still has to
                        // type the code and press next.
                        if (NetworkUtil.checkNetworkResponse(VerifyCodeForPhoneActivity.this, baseResponse)) {//请求成功
                            ToastUtils.showToast(VerifyCodeForPhoneActivity.this,baseResponse.msg);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.e(e.toString());
                        dismissAllDialog();
                        ToastUtils.showToast(VerifyCodeForPhoneActivity.this, R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    private void startCountDownTimer() {
        // Always starts a full 60 s rather than TIMES_REMAIN. A new send cannot begin
        // mid-countdown because onTick keeps the button disabled until onFinish.
        timeCount = new TimeCount(TOTAL_TIME_COUNT, COUNT_DOWN_INTERVAL);
        timeCount.start();
    }

    /**
     * An inner, non-static class, so its callbacks can update the enclosing activity's button and
     * TIMES_REMAIN.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Reset to 0 so a later onStart does not restart a countdown that already finished.
            TIMES_REMAIN = 0;
            getVerifyCodeBtn.setText(getResources().getString(R.string.verify_code_check_get_code));
            getVerifyCodeBtn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 更改状态显示
            getVerifyCodeBtn.setEnabled(false);
            // Integer division rounds down, so 42 900 ms left shows as "42s " followed by the tip
            // text.
            String txt = millisUntilFinished / COUNT_DOWN_INTERVAL + "s " + getResources().getString(R.string.verify_code_check_can_send_tip);
            getVerifyCodeBtn.setText(txt);
            // Saved on every tick so onStop and onStart can resume from this point.
            TIMES_REMAIN = millisUntilFinished;
        }
    }

    private void backWithResultOk() {
        // The counter is cleared and the timer cancelled before finishing, so no later tick
        // touches the button of a closed screen.
        TIMES_REMAIN = 0;
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        Intent data = new Intent();
        // Tells the caller which kind of target was verified.
        data.putExtra("isEmail",isEmail);
        setResult(RESULT_OK, data);
        finish();
    }
}
