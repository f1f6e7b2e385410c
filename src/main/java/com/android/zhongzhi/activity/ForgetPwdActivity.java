/*
 * Resets a forgotten password with a code sent to a phone or email account. onStart prefills the
 * account from preferences or the "account" extra. Edits to it enable the get-code button only for
 * a phone or email shape while no countdown runs. A sent code starts a TimeCount whose remaining
 * millis are stored in the static AppConstants.TIMES_REMAIN_FOR_FORGET_PWD, so onStop can cancel
 * the timer and a later onStart resumes from that value. Submit validates all four fields, then
 * sends the account, the code and the encrypted new password. On success it clears the countdown
 * and the saved account, logs out and finishes.
 */
package com.android.zhongzhi.activity;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.request.ResetPwdReq;
import com.android.zhongzhi.bean.request.SendCheckCodeReq;
import com.android.zhongzhi.constants.AppConstants;
import com.android.zhongzhi.encrypt.EncryptUtils;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.InputUtils;
import com.android.zhongzhi.util.PreferencesUtil;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.ValidatorUtils;
import com.android.zhongzhi.view.EditTextWithClear;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 忘记密码 重置密码
 */
public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.et_account)
    EditTextWithClear accountEt;
    @BindView(R.id.et_sms_code)
    EditTextWithClear smsCodeEt;
    @BindView(R.id.et_new_pwd)
    EditTextWithClear pwdEt;
    @BindView(R.id.et_confirm_new_pwd)
    EditTextWithClear confirmPwdEt;
    @BindView(R.id.tv_get_sms_code)
    TextView getSmsCodeTv;
    @BindView(R.id.ctv_show_new_pwd)
    CheckedTextView pwdCtv;
    @BindView(R.id.ctv_show_confirm_new_pwd)
    CheckedTextView confirmPwdCtv;


    // 监听帐号输入
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = s.toString().trim();
            //实时监听帐号 设置"获取验证码"的按钮是否可以点击
            setSmsCodeBtnEnable(phone);
        }
    };

    /**
     * 计时器
     */
    private TimeCount timeCount;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_forget_pwd;
    }

    /**
     * 在onStart()中获取历史输入的帐号
     * 并且显示距离上次发送验证码所剩余的时间
     */
    @Override
    protected void onStart() {
        //获取本地保存的帐号
        String localAccount = getLocalAccount();
        // The saved account is applied first and the extra second, so a non-empty extra overwrites
        // it; setSelection puts the cursor after the text.
        if (!StringUtils.isEmpty(localAccount)) {
            accountEt.setText(localAccount);
            accountEt.setSelection(localAccount.length());
        }

        //传递过来的帐号，以传递过来为准
        String account = getIntent().getStringExtra("account");
        // A passed-in account zeroes the shared remaining time, so no countdown is resumed below
        // and the button can be enabled at once.
        if (!StringUtils.isEmpty(account)) {
            accountEt.setText(account);
            accountEt.setSelection(account.length());
            //有传入帐号时重置倒计时
            AppConstants.TIMES_REMAIN_FOR_FORGET_PWD = 0;
        }

        //计时器
        if (AppConstants.TIMES_REMAIN_FOR_FORGET_PWD != 0) {
            // Resumes from the last value onTick stored, e.g. 37000 ms left shows 37 and counts
            // down from there.
            this.timeCount = new TimeCount(AppConstants.TIMES_REMAIN_FOR_FORGET_PWD, AppConstants.COUNT_DOWN_INTERVAL);
            this.timeCount.start();
        }

        super.onStart();
    }

    @Override
    protected void onStop() {
        //停止计时器，onStart()中根据剩余时间重新开始
        if (this.timeCount != null) {
            // Cancelling stops the ticks but leaves TIMES_REMAIN_FOR_FORGET_PWD at the last tick's
            // value, which onStart uses to restart.
            this.timeCount.cancel();
        }
        super.onStop();
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.forget_pwd);

        //帐号里禁止输入中文
        InputUtils.treatEditTextInputChinese(accountEt);

        //验证码禁止输入中文
        InputUtils.treatEditTextInputChinese(smsCodeEt);

        //新密码禁止输入中文
        InputUtils.treatEditTextInputChinese(pwdEt);

        //确认密码禁止输入中文
        InputUtils.treatEditTextInputChinese(confirmPwdEt);

        //初始化事件处理
        initEvent();

        // The watcher only reacts to later edits, so the button state is set here once for the
        // text already in the field.
        String phone = accountEt.getText().toString().trim();
        //实时监听帐号 设置"获取验证码"的按钮是否可以点击
        setSmsCodeBtnEnable(phone);
    }

    /**
     * 初始化事件处理
     * 添加EditView对于TextChange的处理
     */
    private void initEvent() {
        //添加监听事件
        this.accountEt.addTextChangedListener(phoneTextWatcher);
    }

    @Override
    @OnClick({R.id.tv_get_sms_code, R.id.ctv_show_new_pwd, R.id.ctv_show_confirm_new_pwd, R.id.tv_submit})
    public void onViewClick(View v) {
        // Clicks are ignored while the base class's isWindowLocked reports true.
        if (isWindowLocked()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_get_sms_code://获取短信验证码
                // requestCheckCode clears the code field before sending, and focus then moves
                // there for the incoming code.
                requestCheckCode();
                //EditText-验证码获取焦点
                smsCodeEt.requestFocus();
                break;
            case R.id.ctv_show_new_pwd://是否显示新密码
                // The toggle is flipped first so isChecked gives the new state that decides plain
                // or masked text.
                pwdCtv.toggle();
                updatePwdShowState(pwdEt, pwdCtv.isChecked());
                break;
            case R.id.ctv_show_confirm_new_pwd://是否显示确认新密码
                confirmPwdCtv.toggle();
                updatePwdShowState(confirmPwdEt, confirmPwdCtv.isChecked());
                break;
            case R.id.tv_submit://提交
                // The reset request is sent only when validateData passes; each failure has
                // already shown a toast and focused the field.
                if (validateData()) {
                    requestResetPwd();
                }
                break;
        }
    }

    /**
     * 校验提交数据
     * 成功返回true; 失败返回false
     */
    private boolean validateData() {
        // Every value is trimmed, so whitespace-only input counts as empty and spaces around a
        // password are not part of it.
        String account = accountEt.getText().toString().trim();
        String smsCode = smsCodeEt.getText().toString().trim();
        String pwd = pwdEt.getText().toString().trim();
        String confirmPwd = confirmPwdEt.getText().toString().trim();
        //进行判空操作
        if (StringUtils.isEmpty(account)) {//帐号不能为空
            ToastUtils.showToast(this, R.string.reset_pwd_input_account_tip);
            //EditText-帐号获取焦点
            accountEt.requestFocus();
            return false;
        }
        // The account must be either 11 digits starting with 1 then 3 to 9 (e.g. 13800000000) or
        // match the email pattern.
        if (!ValidatorUtils.validate("^[1][3-9][0-9]{9}$", account) &&
                !ValidatorUtils.validate("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) {//帐号错误
            ToastUtils.showToast(this, R.string.reset_pwd_input_account_error_tip);
            //EditText-帐号获取焦点
            accountEt.requestFocus();
            return false;
        }
        if (StringUtils.isEmpty(smsCode)) {//验证码不能为空
            ToastUtils.showToast(this, R.string.reset_pwd_input_sms_tip);
            //EditText-验证码获取焦点
            smsCodeEt.requestFocus();
            return false;
        }
        if (StringUtils.isEmpty(pwd)) {//新密码不能为空
            ToastUtils.showToast(this, R.string.reset_pwd_input_pwd_tip);
            //EditText-新密码获取焦点
            pwdEt.requestFocus();
            return false;
        }
        //6-16位，须同时包含数字和字母
        if (!ValidatorUtils.validate("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$", pwd)) {
            // Reached when the password is not 6 to 16 letters and digits with at least one of
            // each: "abc123" passes, while "123456", "abcdef" and "abc!23" all fail.
            ToastUtils.showToast(this, R.string.register_pwd_error_length);
            //EditText-新密码获取焦点
            pwdEt.requestFocus();
            return false;
        }
        if (StringUtils.isEmpty(confirmPwd)) {//确认密码不能为空
            ToastUtils.showToast(this, R.string.reset_pwd_input_confirm_pwd_tip);
            //EditText-确认密码获取焦点
            confirmPwdEt.requestFocus();
            return false;
        }
        // On a mismatch, focus goes back to the first password field, not the confirmation.
        if (!pwd.equals(confirmPwd)) {//两次输入密码不一致
            ToastUtils.showToast(this, R.string.reset_pwd_input_pwd_error_tip);
            //EditText-新密码获取焦点
            pwdEt.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * 请求获取验证码
     */
    private void requestCheckCode() {
        smsCodeEt.setText("");
        SendCheckCodeReq req = new SendCheckCodeReq();
        req.codeNumber = this.accountEt.getText().toString().trim();
        //根据号码判断手机号码还是邮箱
        if (ValidatorUtils.validate("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", req.codeNumber)) {//邮箱
            // msgClass is set only when the account has an email shape; a phone number leaves it
            // at the request's default.
            req.msgClass = "90690011";
        }
        RetrofitClient.sendCheckCode(req).compose(this.<BaseResponse>bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {
                        //网络请求时的错误处理
                        if (NetworkUtil.checkNetworkResponse(ForgetPwdActivity.this, baseResponse)) {
                            // Only an accepted send starts the full MILLIS_IN_FUTURE countdown,
                            // whose ticks keep the button disabled.
                            timeCount = new TimeCount(AppConstants.MILLIS_IN_FUTURE, AppConstants.COUNT_DOWN_INTERVAL);
                            timeCount.start();

                            //保存帐号
                            saveAccount(accountEt.getText().toString().trim());

                            ToastUtils.showToast(ForgetPwdActivity.this, R.string.send_check_code_success_tip);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // onComplete does not run after an error, so the dialog is dismissed here
                        // too.
                        Logger.e(e.toString());
                        //网络请求错误
                        dismissAllDialog();
                        ToastUtils.showToast(ForgetPwdActivity.this, R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * 请求重置密码
     */
    private void requestResetPwd() {
        ResetPwdReq req = new ResetPwdReq();
        req.account = this.accountEt.getText().toString().trim();
        req.checkCode = this.smsCodeEt.getText().toString().trim();
        // The new password is trimmed, as in validateData, then passed through EncryptUtils before
        // it is sent.
        req.userNewPwd = EncryptUtils.getEncryptString(this.pwdEt.getText().toString().trim());
        RetrofitClient.resetPwd(req).compose(this.<BaseResponse>bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {
                        //网络请求时的错误处理
                        if (NetworkUtil.checkNetworkResponse(ForgetPwdActivity.this, baseResponse)) {
                            //重置密码成功
                            //重置倒计时剩余时间并停止计时器
                            AppConstants.TIMES_REMAIN_FOR_FORGET_PWD = 0L;
                            // Zeroing the static remaining time and cancelling the timer stop a
                            // later visit from resuming a countdown; the saved account is then
                            // cleared with an empty string.
                            if (timeCount != null) {
                                timeCount.cancel();
                            }

                            //清除帐号
                            saveAccount("");
                            //登出
                            User.getInstance().logout();
                            //做一个操作提示
                            ToastUtils.showToast(ForgetPwdActivity.this, R.string.reset_pwd_success_tip);
                            //关闭页面
                            finish();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.e(e.toString());
                        //网络请求错误
                        dismissAllDialog();
                        ToastUtils.showToast(ForgetPwdActivity.this, R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * 更新密码显示状态，假如密码显示，则会显示密码明文，隐藏同理
     */
    private void updatePwdShowState(EditTextWithClear editText, boolean isShowPwd) {
        if (isShowPwd) {
            // HideReturnsTransformationMethod shows the text as typed, and
            // PasswordTransformationMethod masks it again.
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        //光标跳转到文本最后面
        editText.setSelection(editText.length());
    }

    /**
     * 实时监听帐号 设置"获取验证码"的按钮是否可以点击
     * 符合手机号码或邮箱的格式
     * 而且不在倒计时的过程中，该按钮才会被置enable
     */
    private void setSmsCodeBtnEnable(String account) {
        try {
            boolean formatOk = ValidatorUtils.validate("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account) ||
                    ValidatorUtils.validate("^[1][3-9][0-9]{9}$", account);
            // While a countdown runs (nonzero), the button is left alone because onTick keeps it
            // disabled; otherwise it follows the format check.
            if (AppConstants.TIMES_REMAIN_FOR_FORGET_PWD == 0) {//没有在倒计时，可以考虑启用
                if (formatOk) {//格式正确
                    getSmsCodeTv.setEnabled(true);
                } else {
                    getSmsCodeTv.setEnabled(false);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 保存帐号
     */
    private void saveAccount(String account) {
        // Uses the same preference key that getLocalAccount reads.
        PreferencesUtil.setStringByName(this, "login.forget.pwd.account", account);
    }

    /**
     * 获取本地保存的帐号
     */
    private String getLocalAccount() {
        // Returns null when nothing is saved, which onStart treats as empty.
        return PreferencesUtil.getStringByName(this, "login.forget.pwd.account", null);
    }

    /**
     * Countdown for the get-code button; it writes its remaining time into the shared static each
     * tick and clears it on finish.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The shared value must be zero before setSmsCodeBtnEnable runs, or that method would
            // leave the button unchanged.
            AppConstants.TIMES_REMAIN_FOR_FORGET_PWD = 0;
            getSmsCodeTv.setText(R.string.send_sms_code);
            //倒计时完毕后，获取验证码需要重新做个判断，才能置true
            setSmsCodeBtnEnable(accountEt.getText().toString().trim());
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getSmsCodeTv.setEnabled(false);
            // Integer division gives whole seconds, e.g. 59500 ms shows as 59 followed by the tip
            // text.
            String msg = (millisUntilFinished / 1000) + ForgetPwdActivity.this.getResources().getString(R.string.reget_sms_code_remain_times_tip);
            getSmsCodeTv.setText(msg);
            //每隔1s，保存下剩余时间
            AppConstants.TIMES_REMAIN_FOR_FORGET_PWD = millisUntilFinished;
        }
    }
}
