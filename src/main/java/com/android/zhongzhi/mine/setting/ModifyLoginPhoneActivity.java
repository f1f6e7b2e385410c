/*
 * Lets the user change the phone number or email address bound to their login, the mode being set
 * by the "isEmail" intent extra read in initViews. Tapping the get-code button checks the address,
 * starts a 60-second countdown on that button and asks the server to send a code. Tapping next
 * checks the address and the code, posts them to the server and, on success, finishes with
 * RESULT_OK. The TimeCount inner class and TIMES_REMAIN share the countdown state: onTick records
 * the milliseconds left, onStop cancels the timer, and onStart resumes it from the recorded value.
 */
package com.android.zhongzhi.mine.setting;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.request.AcountModifyReq;
import com.android.zhongzhi.bean.request.SendCheckCodeReq;
import com.android.zhongzhi.bean.response.VerifyType;
import com.android.zhongzhi.encrypt.EncryptUtils;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.util.ValidatorUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 修改绑定登录手机号码
 */
public class ModifyLoginPhoneActivity extends BaseActivity {

    @BindView(R.id.et_input_verify_code)
    EditText inputVerifyCodeEt;

    @BindView(R.id.et_selected_phone_or_email)
    EditText phoneEt;

    @BindView(R.id.tv_get_sms_code)
    TextView getVerifyCodeBtn;

    @BindView(R.id.tv_selected_mode)
    TextView selectTypeNameTv;

    /**
     * Full countdown length in milliseconds: 60 * 1000 = 60000, so 60 seconds pass before another
     * code can be requested.
     */
    private static final long TOTAL_TIME_COUNT = 60 * 1000;
    /**
     * Tick period in milliseconds; it is also the divisor that turns the remaining milliseconds
     * into whole seconds for the button label.
     */
    private long COUNT_DOWN_INTERVAL = 1000;
    /**
     * Milliseconds still left on the countdown, written on every tick; 0 means there is no
     * countdown for onStart to resume. onFinish and backWithResultOk set it back to 0.
     */
    private long TIMES_REMAIN = 0;//记录剩余数

    /**
     * The running timer, or null when stopped; onStop and backWithResultOk cancel it and set it to
     * null.
     */
    private TimeCount timeCount;
    private List<VerifyType> typeList;

    private VerifyType selectedType = null;//选择的验证方式

    private boolean isClickToRequestVerifyMode = false;
    private boolean isEmail = false;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_modify_login_phone;
    }

    @Override
    protected void initViews() {

        // When the extra is missing it defaults to false, which gives phone-number mode; the flag
        // also picks which pattern both validation methods apply.
        this.isEmail = getIntent().getBooleanExtra("isEmail", false);
        if (isEmail) {
            setHeaderTitle(R.string.verify_email_modify_title);
            phoneEt.setHint(R.string.verify_email_check_input_code_tip);
        } else {
            setHeaderTitle(R.string.verify_phone_modify_title);
            phoneEt.setHint(R.string.verify_phone_check_input_code_tip);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes a countdown that onStop interrupted, starting from the milliseconds recorded on
        // the last tick. Example: leaving the screen with 42000 ms left starts a new
        // TimeCount(42000, 1000), so the label continues from 42s instead of restarting at 60s.
        if (TIMES_REMAIN != 0) {
            timeCount = new TimeCount(TIMES_REMAIN, COUNT_DOWN_INTERVAL);
            timeCount.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here stops ticks from updating the button while the screen is not visible;
        // TIMES_REMAIN keeps its value so that onStart can resume.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    @Override
    @OnClick({R.id.ll_get_verify_mode_layout, R.id.tv_get_sms_code, R.id.tv_next})
    public void onViewClick(View view) {
        // Returns without acting on any click while isWindowLocked() reports true.
        if (isWindowLocked()) return;
        switch (view.getId()) {

            case R.id.ll_get_verify_mode_layout:

                if (Utils.isListEmpty(typeList)) {
                    this.isClickToRequestVerifyMode = true;
                }

                break;

            case R.id.tv_get_sms_code://获取验证码

                // The address is checked before anything is sent; an invalid one shows a toast,
                // and neither the countdown nor the request starts.
                if (isGetVerifyBtnCanClick()) {
                    handleSendVerifyCode();
                }

                break;

            case R.id.tv_next://下一步

                handleNext();

                break;

            default:
                break;
        }
    }

    /**
     * 		* 判断获取验证码按钮是否可以点击
     *
     */
    private boolean isGetVerifyBtnCanClick() {
        // Only the format is checked here, not whether a code was entered. Phone mode accepts
        // exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits. "13000000000"
        // passes; "12000000000" fails on its second digit. Email mode needs letters or digits with
        // optional single '-', '|' or '.' between them, then an '@', dotted domain labels and a
        // final label of at least two letters.
        String phone = phoneEt.getText().toString().trim();

        if (isEmail) {
            if (!ValidatorUtils.validate("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", phone)) {
                ToastUtils.showToast(this, getResources().getString(R.string.input_email_error_tip));
                return false;
            }
        } else if (!ValidatorUtils.validate("^[1][3-9][0-9]{9}$", phone)) {
            ToastUtils.showToast(this, getResources().getString(R.string.input_phone_error_tip));
            return false;
        }

        return true;
    }

    /**
     * 		* 处理下一步
     *
     */
    private void handleNext() {
        // Posts only after validateData passes, so a malformed address or an empty code never
        // reaches the server.
        if (validateData()) {
            requestCheckVerifyCode();
        }

    }

    /**
     * 		* 处理选择验证的方式
     *
     * 
     */
    private void handleSelectVerifyType(VerifyType verifyType) {
        // Stores the chosen verify type and shows its codeName in the mode label.
        this.selectedType = verifyType;
        this.selectTypeNameTv.setText(selectedType.codeName);

    }

    /**
     * 		* 挑战到下一个页面的时候核验验证码
     *
     * 
     */
    private void requestCheckVerifyCode() {

        String phone = phoneEt.getText().toString().trim();
        String checkCode = inputVerifyCodeEt.getText().toString().trim();

        // The request carries the trimmed address as codeNumber, the entered code, and the user id
        // passed through EncryptUtils.getEncryptString.
        AcountModifyReq acountModifyReq = new AcountModifyReq();
        acountModifyReq.checkCode = checkCode;
        acountModifyReq.codeNumber = phone;
        acountModifyReq.userId = EncryptUtils.getEncryptString(User.getInstance().getUserId());

        // bindToLifecycle ties the request to the activity's lifecycle. The showLoading call in
        // onSubscribe is matched by dismissAllDialog in onError or onComplete.
        RetrofitClient.changeUserPhone(acountModifyReq)
                .compose(this.<BaseResponse>bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        // Only a response that NetworkUtil.checkNetworkResponse accepts shows the
                        // server message and closes the screen with RESULT_OK; any other response
                        // leaves the screen open.
                        if (NetworkUtil.checkNetworkResponse(ModifyLoginPhoneActivity.this, response)) {
                            Utils.showToast(ModifyLoginPhoneActivity.this, response.msg);
                            backWithResultOk();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On an error the loading dialog is closed and a generic request-failure
                        // toast is shown; the screen stays open so the user can try again.
                        dismissAllDialog();
                        ToastUtils.showToast(ModifyLoginPhoneActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();

                    }
                });
    }

    /**
     * 	* 验证数据的合法性
     *
     *
     */
    private boolean validateData() {
        // Applies the same address check as isGetVerifyBtnCanClick, then requires the code field
        // to be non-empty after trimming.
        String phone = phoneEt.getText().toString().trim();

        if (isEmail) {
            if (!ValidatorUtils.validate("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", phone)) {
                ToastUtils.showToast(this, getResources().getString(R.string.input_email_error_tip));
                return false;
            }
        } else if (!ValidatorUtils.validate("^[1][3-9][0-9]{9}$", phone)) {
            ToastUtils.showToast(this, getResources().getString(R.string.input_phone_error_tip));
            return false;
        }

        String verifyCode = inputVerifyCodeEt.getText().toString().trim();
        if (Utils.isEmpty(verifyCode)) {
            Utils.showToast(this, getResources().getString(R.string.verify_code_check_input_code_tip));
            return false;
        }

        return true;
    }

    /**
     * 	* 获取手机验证码
     *
     *
     */
    private void handleSendVerifyCode() {

        // The countdown starts before the request is sent, so it runs, and onTick keeps the button
        // disabled, whether or not the send succeeds.
        startCountDownTimer();

        requestGetVerifyCode();
    }

    private void startCountDownTimer() {
        // Starts from the full 60000 ms; TIMES_REMAIN is then refreshed on each tick.
        timeCount = new TimeCount(TOTAL_TIME_COUNT, COUNT_DOWN_INTERVAL);
        timeCount.start();
    }

    /**
     * 	* 计时器
     *
     *
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // A finished countdown leaves nothing to resume, so TIMES_REMAIN goes back to 0 and
            // the button is re-enabled with its original label.
            TIMES_REMAIN = 0;
            getVerifyCodeBtn.setText(getResources().getString(R.string.verify_code_check_get_code));
            getVerifyCodeBtn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling the button on every tick keeps it off while counting, including after a
            // resume in onStart.
            getVerifyCodeBtn.setEnabled(false);
            // Integer division gives whole seconds, rounded down: 42999 ms / 1000 gives "42s "
            // followed by the can-send tip.
            String text = millisUntilFinished / COUNT_DOWN_INTERVAL + "s " + getResources().getString(R.string.verify_code_check_can_send_tip);
            getVerifyCodeBtn.setText(text);
            // Recording the remaining time here is what lets onStart resume after onStop.
            TIMES_REMAIN = millisUntilFinished;
        }
    }

    /**
     * 	* 请求发送短信到云端
     *
     *
     */
    private void requestGetVerifyCode() {

        SendCheckCodeReq sendCheckCodeReq = new SendCheckCodeReq();
        // Sends the code to the trimmed phone number or email address, together with the encrypted
        // user id; hasAccount is a fixed value passed as it is.
        sendCheckCodeReq.codeNumber = phoneEt.getText().toString().trim();
        sendCheckCodeReq.userId = EncryptUtils.getEncryptString(User.getInstance().getUserId());
        sendCheckCodeReq.hasAccount = "00900";

        RetrofitClient.sendCheckCode(sendCheckCodeReq)
                .compose(this.<BaseResponse>bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        // An accepted response only shows the server message; the countdown that
                        // is already running is left as it is.
                        if (NetworkUtil.checkNetworkResponse(ModifyLoginPhoneActivity.this, response)) {
                            ToastUtils.showToast(ModifyLoginPhoneActivity.this, response.msg);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The error is logged, the loading dialog closed and a network-error toast
                        // shown; the countdown keeps running.
                        Logger.e(e.toString());
                        dismissAllDialog();
                        ToastUtils.showToast(ModifyLoginPhoneActivity.this, R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /*
    * 成功返回
    * */
    private void backWithResultOk() {
        // Clearing TIMES_REMAIN and the timer before finish keeps onStart from resuming a
        // countdown and stops ticks from updating the button once the result is set.
        TIMES_REMAIN = 0;
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        setResult(RESULT_OK);
        finish();
    }

}
