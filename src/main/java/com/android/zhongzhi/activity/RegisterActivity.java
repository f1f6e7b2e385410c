/*
 * Drives the sign-up screen. The user enters a company number, a name, an ID type and number, a
 * mobile number, an SMS code and the password twice; the form is then checked field by field and
 * posted to the server. The ID-type list is fetched on the first tap and shown in a popup. The
 * popup's choice is kept in selectedIdType, which both validation and the request read. Requesting
 * an SMS code starts a TimeCount countdown that disables the send button. The time left is
 * mirrored in the static AppConstants.TIMES_REMAIN_FOR_FORGET_PWD, so onStart can resume the
 * countdown and the phone watcher leaves the button alone until it reaches zero. A successful
 * registration clears that counter, logs the current user out and finishes with RESULT_OK.
 */
package com.android.zhongzhi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.IdTypeResult;
import com.android.zhongzhi.bean.request.IdTypeReq;
import com.android.zhongzhi.bean.request.RegisterReq;
import com.android.zhongzhi.bean.request.RegisterSmsReq;
import com.android.zhongzhi.bean.response.IdTypeResp;
import com.android.zhongzhi.constants.AppConstants;
import com.android.zhongzhi.fragment.GetEmailCodeFragment;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RequestHelper;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.CalendarUtils;
import com.android.zhongzhi.util.InputUtils;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.ValidatorUtils;
import com.android.zhongzhi.view.EditTextWithClear;
import com.android.zhongzhi.view.IdTypeSelectWindow;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Its trimmed text is sent as the request's cusNo and must be non-empty for validateData to
     * pass.
     */
    @BindView(R.id.et_company_id)
    EditTextWithClear companyIdEt;

    @BindView(R.id.et_name)
    EditTextWithClear nameEt;//姓名
    @BindView(R.id.tv_certificate_type)
    TextView certificateTypeTv;//证件类型
    @BindView(R.id.et_certificate_id)
    EditTextWithClear certificateIdEt;//证件号码
    @BindView(R.id.et_phone)
    EditTextWithClear phoneEt;//手机号
    @BindView(R.id.et_sms_code)
    EditTextWithClear smsCodeEt;//短信验证码
    @BindView(R.id.tv_get_sms_code)
    TextView getSmsCodeTv;//发送短信验证码按钮
    @BindView(R.id.tv_get_email_code)
    TextView getEmailCodeTv;//通过邮件获取验证码
    @BindView(R.id.et_pwd)
    EditTextWithClear pwdEt;//新密码
    @BindView(R.id.et_confirm_pwd)
    EditTextWithClear confirmPwdEt;//确认密码
    @BindView(R.id.ctv_show_pwd)
    CheckedTextView pwdCtv;//显示新密码
    @BindView(R.id.ctv_show_confirm_pwd)
    CheckedTextView confirmPwdCtv;//显示确认密码
    @BindView(R.id.ctv_abide_user_agreement)
    CheckedTextView agreeCtv;//是否同意用户协议

    /**
     * Built on first show and reused afterwards, so it keeps the list it was first created with.
     */
    private IdTypeSelectWindow idTypeSelectWindow;
    /**
     * Set only by the popup's select callback and null until the user picks a type.
     * requestRegister reads its code directly, so it must only run after validateData has passed.
     */
    private IdTypeResult selectedIdType;
    /**
     * Null or empty until requestIdTypeList succeeds with items; a tap on the type field fetches
     * the list whenever it is empty.
     */
    private List<IdTypeResult> idTypeList;
    /**
     * The current countdown. It is replaced on each accepted SMS send and in onStart when time
     * remains, and cancelled on successful registration.
     */
    private TimeCount timeCount;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.login_register);
        // Only the phone, code and password fields go through treatEditTextInputChinese; the name
        // and ID fields are left as typed.
        InputUtils.treatEditTextInputChinese(phoneEt);
        InputUtils.treatEditTextInputChinese(smsCodeEt);
        InputUtils.treatEditTextInputChinese(pwdEt);
        InputUtils.treatEditTextInputChinese(confirmPwdEt);
        initEvent();
        // Sets the send button's first state from what the phone field already holds, since the
        // watcher fires only on later edits.
        setSmsCodeBtnEnable(phoneEt.getText().toString().trim());
    }

    @Override
    protected void onStart() {
        // A non-zero value means a countdown still has time left, so a new timer resumes from
        // those milliseconds; 42000 left restarts the button at 42s.
        if (AppConstants.TIMES_REMAIN_FOR_FORGET_PWD != 0) {
            // Cancels the earlier timer so two timers never write to the same button and counter.
            if (timeCount != null) {
                timeCount.cancel();
            }
            timeCount = new TimeCount(AppConstants.TIMES_REMAIN_FOR_FORGET_PWD, AppConstants.COUNT_DOWN_INTERVAL);
            timeCount.start();
        }
        super.onStart();
    }

    private void initEvent() {
        phoneEt.addTextChangedListener(phoneTextWatcher);
    }

    @OnClick({R.id.tv_certificate_type, R.id.tv_get_sms_code, R.id.tv_get_email_code, R.id.ctv_show_pwd, R.id.ctv_show_confirm_pwd
            , R.id.ctv_abide_user_agreement, R.id.tv_user_agreement, R.id.tv_submit})
    @Override
    public void onViewClick(View v) {
        if (isWindowLocked()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_certificate_type:
                // The types are fetched only while no list is cached; later taps open the popup
                // straight away.
                if (idTypeList != null && idTypeList.size() > 0) {
                    showSelectInTypeWindow();
                } else {
                    requestIdTypeList();
                }
                break;
            case R.id.tv_get_sms_code:
                // No phone check here, because setSmsCodeBtnEnable enables this button only when
                // the phone matches the mobile pattern.
                requestCheckCode();
                break;
            case R.id.tv_get_email_code:
                GetEmailCodeFragment.newInstance()
                        .show(getSupportFragmentManager(),
                                "get_sms_code_by_email");
                break;
            case R.id.ctv_show_pwd:
                // Toggles first so that isChecked already holds the new state passed to
                // updatePwdShowState.
                pwdCtv.toggle();
                updatePwdShowState(pwdEt, pwdCtv.isChecked());
                break;
            case R.id.ctv_show_confirm_pwd:
                confirmPwdCtv.toggle();
                updatePwdShowState(confirmPwdEt, confirmPwdCtv.isChecked());
                break;
            case R.id.ctv_abide_user_agreement:
                agreeCtv.toggle();
                break;
            case R.id.tv_user_agreement:
                gotoUserAgreement();
                break;
            case R.id.tv_submit:
                // validateData stops at the first failing field with one toast, so a tap shows at
                // most one validation message.
                if (validateData()) {
                    requestRegister();
                }
                break;
        }
    }

    //查看用户协议
    private void gotoUserAgreement() {
        Intent intent = new Intent(this, NewsDetailActivity.class);
        // The current time in milliseconds is appended as v, so each open requests a different
        // URL.
        intent.putExtra("url", RequestHelper.getServiceUrlHr(this)
                + "ppolicy.html" + "?v=" + CalendarUtils.getCalendarInstance().getTimeInMillis());
        intent.putExtra("title", getResources().getString(R.string.user_agreement));
        startActivity(intent);
    }

    /**
     * 校验 ...数据
     */
    private boolean validateData() {

        // Every value is trimmed, so input made only of spaces counts as empty.
        String companyId = companyIdEt.getText().toString().trim();
        String name = nameEt.getText().toString().trim();
        String certificateId = certificateIdEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String smsCode = smsCodeEt.getText().toString().trim();
        String pwd = pwdEt.getText().toString().trim();
        String confirmPwd = confirmPwdEt.getText().toString().trim();

        if (StringUtils.isEmpty(companyId)) {
            ToastUtils.showToast(this, R.string.register_input_company_id_tip);
            companyIdEt.requestFocus();
            return false;
        }
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showToast(this, R.string.register_input_name_tip);
            nameEt.requestFocus();
            return false;
        }
        // The type is picked from a popup, so there is no field to focus.
        if (selectedIdType == null || StringUtils.isEmpty(selectedIdType.code)) {
            ToastUtils.showToast(this, R.string.register_input_certificate_type_tip);
            return false;
        }
        if (StringUtils.isEmpty(certificateId)) {
            ToastUtils.showToast(this, R.string.register_input_certificate_id_tip);
            certificateIdEt.requestFocus();
            return false;
        }
        // The type and empty checks inside validateCertificate have already passed above, so only
        // its pattern match can fail here.
        if (!(validateCertificate(selectedIdType, certificateId))) {
            ToastUtils.showToast(this, R.string.register_input_certificate_id_effect_tip);
            certificateIdEt.requestFocus();
            return false;
        }
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, R.string.register_input_phone_tip);
            phoneEt.requestFocus();
            return false;
        }
        // Mobile pattern: a 1, then a digit from 3 to 9, then nine digits, 11 in all. 13812345678
        // passes; 12812345678 fails on its second digit.
        if (!ValidatorUtils.validate("^[1][3-9][0-9]{9}$", phone)) {
            ToastUtils.showToast(this, R.string.register_input_phone_error_tip);
            phoneEt.requestFocus();
            return false;
        }
        if (StringUtils.isEmpty(smsCode)) {
            ToastUtils.showToast(this, R.string.reset_pwd_input_sms_tip);
            smsCodeEt.requestFocus();
            return false;
        }
        if (StringUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this, R.string.reset_pwd_input_pwd_tip);
            pwdEt.requestFocus();
            return false;
        }
        // The password must be 6 to 16 letters or digits, and neither all digits nor all letters.
        // abc123 passes; 123456 and abcdef fail, and abc_12 fails on the underscore.
        if (!ValidatorUtils.validate("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$", pwd)) {
            ToastUtils.showToast(this, R.string.register_pwd_error_length);
            pwdEt.requestFocus();
            return false;
        }
        if (StringUtils.isEmpty(confirmPwd)) {
            ToastUtils.showToast(this, R.string.reset_pwd_input_confirm_pwd_tip);
            confirmPwdEt.requestFocus();
            return false;
        }
        // Both values were trimmed, so a trailing space on one entry does not cause a mismatch.
        if (!pwd.equals(confirmPwd)) {
            ToastUtils.showToast(this, R.string.reset_pwd_input_pwd_error_tip);
            confirmPwdEt.requestFocus();
            return false;
        }
        // Checked last, so the agreement prompt only appears once every field is valid.
        if (!agreeCtv.isChecked()) {
            ToastUtils.showToast(this, R.string.not_abide_agreement_tip);
            return false;
        }
        return true;
    }

    /**
     * 校验证件
     */
    private boolean validateCertificate(IdTypeResult selectedIdType, String idNo) {
        // Returns false with a toast when the type or number is missing, before any pattern is
        // chosen.
        if (selectedIdType == null || StringUtils.isEmpty(selectedIdType.code)) {
            ToastUtils.showToast(this, R.string.register_input_certificate_type_tip);
            return false;
        }
        if (StringUtils.isEmpty(idNo)) {
            ToastUtils.showToast(this, R.string.register_input_certificate_id_tip);
            certificateIdEt.requestFocus();
            return false;
        }
        // The pattern is chosen by the type's code. A code not listed here falls through to the
        // last check, which accepts one or more letters or digits.
        if ("31598300011".equals(selectedIdType.code)) {
            // A digit from 1 to 9, then 13 to 16 digits, then one letter or digit, giving 15 to 18
            // characters.
            return ValidatorUtils.validate("[1-9]\\d{13,16}[a-zA-Z0-9]{1}", idNo);
        } else if ("3159830014".equals(selectedIdType.code)) {
            // 7 to 21 letters or digits, with no other characters.
            return ValidatorUtils.validate("^[a-zA-Z0-9]{7,21}$", idNo);
        } else if ("3159830015".equals(selectedIdType.code)) {//港澳通行证
            // An H or M in either case, followed by exactly 8 or 10 digits; H12345678 passes.
            return ValidatorUtils.validate("^[HMhm]{1}([0-9]{10}|[0-9]{8})$", idNo);
        } else if ("3159000346".equals(selectedIdType.code)) {//护照
            // E1234567 passes through the first alternative, which accepts 3 to 21 letters or
            // digits.
            return ValidatorUtils.validate("^[a-zA-Z0-9]{3,21}$|^(P\\d{7})|(G\\d{8})$", idNo);
        } else if ("3159000347".equals(selectedIdType.code)) {
            return ValidatorUtils.validate("^[a-zA-Z0-9]{7,21}$", idNo);
        }
        return ValidatorUtils.validate("^[a-zA-Z0-9]{1,}$", idNo);
    }

    /**
     * 证件类型选择
     */
    private void showSelectInTypeWindow() {
        // Created once with the list available at that moment; later shows reuse the same window.
        if (idTypeSelectWindow == null) {
            idTypeSelectWindow = new IdTypeSelectWindow(RegisterActivity.this, idTypeList, new IdTypeSelectWindow.OnSelectedListener() {
                @Override
                public void onSelect(IdTypeResult item, int position) {
                    // Keeps the pick for validation and the request, and shows its name in the
                    // type field.
                    selectedIdType = item;
                    if (selectedIdType != null) {
                        certificateTypeTv.setText(selectedIdType.name);
                    }
                }
            });
        }
        // Marks the current choice so that reopening the popup shows what was picked before.
        if (selectedIdType != null) {
            idTypeSelectWindow.setSelect(selectedIdType.code);
        }
        idTypeSelectWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
    }

    //注册
    private void requestRegister() {
        RegisterReq req = new RegisterReq();
        req.cusNo = companyIdEt.getText().toString().trim();
        req.idNo = certificateIdEt.getText().toString().trim();
        // Sends the type's code, not its display name.
        req.idType = selectedIdType.code;
        req.name = nameEt.getText().toString().trim();
        req.phone = phoneEt.getText().toString().trim();
        req.pwd = pwdEt.getText().toString().trim();
        req.pwdConfirm = confirmPwdEt.getText().toString().trim();
        req.verificationCode = smsCodeEt.getText().toString().trim();
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        RetrofitClient.register(req).compose(bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The loading dialog opens on subscribe and is closed by onComplete or
                        // onError.
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        // Only a response that passes checkNetworkResponse counts as success;
                        // otherwise nothing more is done here.
                        if (NetworkUtil.checkNetworkResponse(RegisterActivity.this, response)) {
                            // Zeroing the shared counter and cancelling the timer keeps a running
                            // countdown from being resumed by a later onStart.
                            AppConstants.TIMES_REMAIN_FOR_FORGET_PWD = 0;
                            if (timeCount != null) {
                                timeCount.cancel();
                            }
                            // Logs out the current user before returning RESULT_OK to the caller.
                            User.getInstance().logout();
                            ToastUtils.showToast(RegisterActivity.this, R.string.register_success_tip);
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.e(e.toString());
                        dismissAllDialog();
                        ToastUtils.showToast(RegisterActivity.this, R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    //发送手机短信验证码
    private void requestCheckCode() {
        // Clears any earlier code so that an old one is not submitted after a new send.
        smsCodeEt.setText("");
        final String phone = phoneEt.getText().toString().trim();
        RegisterSmsReq req = new RegisterSmsReq();
        req.phone = phone;
        RetrofitClient.getRegisterSmsCode(req).compose(bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        // The countdown starts only after the server accepts the send, so a failed
                        // request leaves the button usable.
                        if (NetworkUtil.checkNetworkResponse(RegisterActivity.this, response)) {
                            //倒计时
                            timeCount = new TimeCount(AppConstants.MILLIS_IN_FUTURE, AppConstants.COUNT_DOWN_INTERVAL);
                            timeCount.start();

                            // The server's message is preferred. If it is empty, a local text
                            // formatted with the phone is shown instead, and a second fixed
                            // success toast follows.
                            String msg = response.msg;
                            if (StringUtils.isEmpty(msg)) {
                                msg = String.format(getString(R.string.sms_code_send_success_tip), phone);
                            }
                            ToastUtils.showToast(RegisterActivity.this, msg);
                            ToastUtils.showToast(RegisterActivity.this, R.string.send_check_code_success_tip);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.e(e.toString());
                        dismissAllDialog();
                        ToastUtils.showToast(RegisterActivity.this, R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }

                });
    }

    //请求类型数据
    private void requestIdTypeList() {
        IdTypeReq request = new IdTypeReq();
        RetrofitClient.getIdType(request)
                .compose(bindToLifecycle())
                .subscribe(new Observer<IdTypeResp>() {
                    @Override
                    public void onSubscribe(
                            @NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(
                            @NonNull IdTypeResp response) {
                        if (NetworkUtil.checkNetworkResponse(RegisterActivity.this, response)) {
                            // Cached even when empty, so the next tap fetches again because the
                            // size check fails.
                            idTypeList = response.data;
                            if (idTypeList != null && idTypeList.size() > 0) {
                                showSelectInTypeWindow();
                            } else {
                                ToastUtils.showToast(RegisterActivity.this, R.string.register_no_id_type);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.e(e.toString());
                        dismissAllDialog();
                        ToastUtils.showToast(RegisterActivity.this, R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });

    }

    /**
     * 根据登录名监听设置发送短信验证码按钮是否可用
     *
     * @param text 登录名
     */
    private void setSmsCodeBtnEnable(String text) {
        try {
            // Uses the same mobile pattern as validateData.
            boolean isMobile = ValidatorUtils.validate("^[1][3-9][0-9]{9}$", text);
            // While a countdown runs the counter is non-zero, so typing a valid number cannot
            // re-enable the button early; TimeCount controls it until then.
            if (AppConstants.TIMES_REMAIN_FOR_FORGET_PWD == 0) {
                if (isMobile) {
                    getSmsCodeTv.setEnabled(true);
                } else {
                    getSmsCodeTv.setEnabled(false);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置新密码是否可见
     *
     * @param et        ET
     * @param isVisible 是否可见
     */
    private void updatePwdShowState(EditTextWithClear et, boolean isVisible) {
        if (isVisible) {
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        } else {
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moves the cursor to the end of the text after the display change.
        et.setSelection(et.length());
    }

    /**
     * 监听用户输入手机号
     */
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Re-checks the send button after every edit of the phone field.
        @Override
        public void afterTextChanged(Editable s) {
            setSmsCodeBtnEnable(s.toString().trim());
        }
    };

    /**
     * Counts down the SMS resend wait. It shows whole seconds on the send button and keeps
     * AppConstants.TIMES_REMAIN_FOR_FORGET_PWD equal to the time left, so onStart can resume it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The counter is zeroed first so that setSmsCodeBtnEnable below acts again, enabling
            // the button only if the phone is still a valid mobile number.
            AppConstants.TIMES_REMAIN_FOR_FORGET_PWD = 0;
            getEmailCodeTv.setVisibility(View.GONE);
            getSmsCodeTv.setText(R.string.send_sms_code_again_tip);
            setSmsCodeBtnEnable(phoneEt.getText().toString().trim());
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The email option is visible only while a countdown is ticking.
            getEmailCodeTv.setVisibility(View.VISIBLE);
            getSmsCodeTv.setEnabled(false);
            // Integer division drops the fraction: 59400 ms left shows as 59s.
            getSmsCodeTv.setText(millisUntilFinished / 1000 + "s");
            AppConstants.TIMES_REMAIN_FOR_FORGET_PWD = millisUntilFinished;
        }
    }
}
