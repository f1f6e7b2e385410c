/*
 * Logs a user in with an account plus a one-time code sent to it, where the account is either an
 * 11-digit mobile number or an email address. Each edit to the account field re-runs the same two
 * regex checks that enable the login and send-code buttons. When the account field loses focus
 * with a valid account, the fragment fetches the companies that account belongs to, and the chosen
 * company's uid is sent with the login request. Sending a code starts a TimeCount countdown whose
 * remaining milliseconds live in AppConstants.TIMES_REMAIN_FOR_SMS_LOGIN, so onStart can resume it
 * after the fragment stops. The host activity must implement LoginInteractionListener, which
 * receives the success and forgot-password callbacks.
 */
package com.android.zhongzhi.fragment;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseFragment;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.SelectData;
import com.android.zhongzhi.bean.request.SendCheckCodeReq;
import com.android.zhongzhi.bean.request.SmsLoginReq;
import com.android.zhongzhi.bean.request.UserCompanyReq;
import com.android.zhongzhi.bean.response.LoginResp;
import com.android.zhongzhi.bean.response.UserCompanyResp;
import com.android.zhongzhi.constants.AppConstants;
import com.android.zhongzhi.interfaces.LoginInteractionListener;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.CustomDialog;
import com.android.zhongzhi.util.InputUtils;
import com.android.zhongzhi.util.PreferencesUtil;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.ValidatorUtils;
import com.android.zhongzhi.view.EditTextWithClear;
import com.flyco.roundview.RoundTextView;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机验证码登录
 *
 */

public class SmsLoginFragment extends BaseFragment {

    @BindView(R.id.et_account)
    EditTextWithClear accountEt;
    @BindView(R.id.et_sms_code)
    EditTextWithClear smsCodeEt;
    @BindView(R.id.tv_get_sms_code)
    TextView getSmsCodeTv;
    @BindView(R.id.tv_login)
    RoundTextView loginTv;

    /**
     * Countdown that disables the send-code button; it is replaced on each successful send and in
     * onStart when time remains, and cancelled in onStop.
     */
    private TimeCount timeCount;
    /**
     * Companies returned for the current account; null until a lookup succeeds.
     */
    private List<SelectData> companyList;
    /**
     * Company whose uid goes into the login request; it stays null when the lookup found none or
     * the chooser was never answered, and the request then carries no uid.
     */
    private SelectData selectedCompany;
    private LoginInteractionListener mListener;

    /**
     * Re-evaluates both buttons after every edit to the account field, using the trimmed text.
     */
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setSmsCodeBtnEnable(s.toString().trim());
        }
    };

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Failing at attach time means the later calls on mListener, for login success and forgot
        // password, never meet a null listener.
        if (context instanceof LoginInteractionListener) {
            mListener = (LoginInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LoginInteractionListener");
        }
    }

    @Override
    protected void initViews() {
        InputUtils.treatEditTextInputChinese(accountEt);
        InputUtils.treatEditTextInputChinese(smsCodeEt);
        initEvent();
        // Runs once with the current text so the buttons start in the right state before any edit
        // reaches the watcher.
        setSmsCodeBtnEnable(accountEt.getText().toString().trim());
    }

    @Override
    public void onStart() {
        // Restores the account that was saved after the last successful code send.
        String lastAccount = getLocalAccount();
        if (!StringUtils.isEmpty(lastAccount)) {
            accountEt.setText(lastAccount);
            accountEt.setSelection(lastAccount.length());
        }
        // A nonzero value means a countdown was still running when the fragment last stopped, so a
        // timer for just the remaining time resumes the lockout; for example, 42000 ms left
        // restarts the count at 42 seconds instead of the full MILLIS_IN_FUTURE.
        if (AppConstants.TIMES_REMAIN_FOR_SMS_LOGIN != 0) {
            //重构倒计时定时器
            timeCount = new TimeCount(AppConstants.TIMES_REMAIN_FOR_SMS_LOGIN, AppConstants.COUNT_DOWN_INTERVAL);//构造CountDownTimer对象
            timeCount.start();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Cancelling stops ticks on a hidden fragment, while the last tick's remaining time stays
        // in AppConstants for onStart to pick up.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onStop();
    }

    private void initEvent() {
        accountEt.addTextChangedListener(phoneTextWatcher);
        accountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The company lookup runs only when focus leaves the field and the text is a phone
                // number (1, then 3-9, then nine digits, e.g. 13812345678) or an email, so partial
                // input sends no request.
                if (!hasFocus) {
                    String account = accountEt.getText().toString().trim();
                    String accountRegLet = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\" + ".)+[a-zA-Z]{2,}$";
                    String accountRegNum = "^[1][3-9][0-9]{9}$";
                    boolean isPhone = ValidatorUtils.validate(accountRegNum, account);
                    boolean isEmail = ValidatorUtils.validate(accountRegLet, account);
                    if (isPhone || isEmail) {
                        requestUserCompany();
                    }
                }
            }
        });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_sms_login;
    }

    @OnClick({R.id.tv_get_sms_code, R.id.tv_login, R.id.tv_froget_pwd})
    public void onViewClick(View view) {
        // Clicks are ignored while isWindowLocked() reports true.
        if (isWindowLocked()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_sms_code:
                requestCheckCode();
                // Moves focus to the code field so the user can type the code once it arrives.
                smsCodeEt.requestFocus();
                break;

            case R.id.tv_login:
                if (validateData()) {
                    requestSmsLogin();
                }
                break;

            case R.id.tv_froget_pwd:
                mListener.onForgetPwd(null);
                break;
            default:
                break;
        }
    }

    /**
     * On a response that passes checkNetworkResponse, the token, user id and entry status are
     * stored on the User singleton before the listener is told that login succeeded.
     */
    private void requestSmsLogin() {
        SmsLoginReq req = new SmsLoginReq();
        req.u = accountEt.getText().toString().trim();
        req.checkout = smsCodeEt.getText().toString().trim();
        if (selectedCompany != null) {
            req.uid = selectedCompany.getUid();
        }
        // bindToLifecycle ties the subscription to the fragment's lifecycle; the loading dialog
        // shown in onSubscribe is dismissed in either onError or onComplete.
        RetrofitClient.smsLogin(req).compose(this.<LoginResp>bindToLifecycle()).subscribe(new Observer<LoginResp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(@NonNull LoginResp response) {
                if (NetworkUtil.checkNetworkResponse(getActivity(), response)) {
                    User.getInstance().setSessionToken(response.data.token);
                    User.getInstance().setUserId(response.data.id);
                    User.getInstance().setEntryStatus(response.data.entryStatus);
                    ToastUtils.showToast(getActivity(), R.string.reset_pwd_success_tip);
                    mListener.onLoginSuccess();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Logger.e(e.toString());
                dismissAllDialog();
                ToastUtils.showToast(getActivity(), R.string.net_error);
            }

            @Override
            public void onComplete() {
                dismissAllDialog();
            }
        });
    }

    /**
     * 输入数据验证
     */
    private boolean validateData() {
        // The checks run in order: empty account, then account format, then empty code. The first
        // failure shows its toast, focuses the offending field and returns false, so no request is
        // sent.
        String account = accountEt.getText().toString().trim();
        String smsCode = smsCodeEt.getText().toString().trim();
        if (StringUtils.isEmpty(account)) {
            ToastUtils.showToast(getActivity(), R.string.reset_pwd_input_account_tip);
            accountEt.requestFocus();
            return false;
        }
        String accountRegLet = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\" + ".)+[a-zA-Z]{2,}$";
        String accountRegNum = "^[1][3-9][0-9]{9}$";
        boolean isPhone = ValidatorUtils.validate(accountRegNum, account);
        boolean isEmail = ValidatorUtils.validate(accountRegLet, account);
        if (!(isPhone || isEmail)) {
            ToastUtils.showToast(getActivity(), R.string.reset_pwd_input_account_error_tip);
            accountEt.requestFocus();
            return false;
        }
        if (StringUtils.isEmpty(smsCode)) {
            ToastUtils.showToast(getActivity(), R.string.reset_pwd_input_sms_tip);
            smsCodeEt.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * 发送短信验证码
     */
    private void requestCheckCode() {
        // Clears any earlier code before a new one is requested.
        smsCodeEt.setText("");
        SendCheckCodeReq req = new SendCheckCodeReq();
        req.codeNumber = accountEt.getText().toString().trim();
        String accountRegLet = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\" + ".)+[a-zA-Z]{2,}$";
        boolean isEmail = ValidatorUtils.validate(accountRegLet, req.codeNumber);
        // Email accounts set msgClass to a fixed value, while phone numbers leave it unset.
        if (isEmail) {
            req.msgClass = "90690011";
        }
        RetrofitClient.sendCheckCode(req).compose(this.<BaseResponse>bindToLifecycle()).subscribe(new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(@NonNull BaseResponse response) {
                // Only a successful send starts the full-length countdown and saves the account
                // for prefilling in onStart; after a failed send the button stays usable.
                if (NetworkUtil.checkNetworkResponse(getActivity(), response)) {
                    //注册一个定时器
                    timeCount = new TimeCount(AppConstants.MILLIS_IN_FUTURE, AppConstants.COUNT_DOWN_INTERVAL);//构造CountDownTimer对象
                    timeCount.start();
                    saveAccount(accountEt.getText().toString().trim());
                    ToastUtils.showToast(getActivity(), R.string.send_check_code_success_tip);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Logger.e(e.toString());
                dismissAllDialog();
                ToastUtils.showToast(getActivity(), R.string.net_error);
            }

            @Override
            public void onComplete() {
                dismissAllDialog();
            }
        });
    }

    /**
     * 根据手机号/邮箱获取用户所属公司列表
     */
    private void requestUserCompany() {
        UserCompanyReq req = new UserCompanyReq();
        req.u = accountEt.getText().toString().trim();
        // The response list replaces companyList and feeds processCompanySelect; on a network
        // error the previous list and selection are left as they were.
        RetrofitClient.selectUserCompany(req).compose(this.<UserCompanyResp>bindToLifecycle()).subscribe(new Observer<UserCompanyResp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(@NonNull UserCompanyResp response) {
                if (NetworkUtil.checkNetworkResponse(getActivity(), response)) {
                    companyList = response.data;
                    processCompanySelect();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Logger.e(e.toString());
                dismissAllDialog();
                ToastUtils.showToast(getActivity(), R.string.net_error);
            }

            @Override
            public void onComplete() {
                dismissAllDialog();
            }
        });
    }

    /**
     * 处理登录时公司选择
     */
    private void processCompanySelect() {
        // There are three cases: several companies open a chooser whose pick sets selectedCompany,
        // a single company is selected directly, and an empty or null list clears the selection
        // and shows a toast.
        if (companyList != null && companyList.size() > 0) {
            if (companyList.size() > 1) {
                List<String> company = new ArrayList<>();
                for (SelectData data:companyList) {
                    company.add(data.getCname());
                }
                // The chooser lists names in companyList order, so the position passed to backI
                // indexes the same entry.
                CustomDialog dialog = new CustomDialog(getActivity(), company, R.layout.dialog_custom, new CustomDialog.OnCustomDialogListener() {
                    @Override
                    public void backI(int position) {
                        selectedCompany = companyList.get(position);
                    }
                });
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            } else {
                selectedCompany = companyList.get(0);
            }
        } else {
            selectedCompany = null;
            ToastUtils.showToast(getActivity(), R.string.login_no_company);
        }
    }

    /**
     * Countdown that keeps the send-code button disabled and shows the seconds left. It writes its
     * progress into the shared AppConstants field that setSmsCodeBtnEnable and onStart read.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Zeroing the shared value hands control of the send-code button back to
            // setSmsCodeBtnEnable.
            AppConstants.TIMES_REMAIN_FOR_SMS_LOGIN = 0;
            getSmsCodeTv.setText(R.string.send_sms_code);
            setSmsCodeBtnEnable(accountEt.getText().toString().trim());
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            getSmsCodeTv.setEnabled(false);
            // Integer division floors the seconds, so 59999 ms shows as 59.
            String text = (millisUntilFinished / 1000) + getResources().getString(R.string.reget_sms_code_remain_times_tip);
            getSmsCodeTv.setText(text);
            // Saves the remaining time after every tick so that onStart resumes from this point.
            AppConstants.TIMES_REMAIN_FOR_SMS_LOGIN = millisUntilFinished;
        }
    }

    /**
     * 判断发送验证码按钮的是否可点击
     *
     * @param text 手机号或邮箱
     */
    private void setSmsCodeBtnEnable(String text) {
        // The login button follows account validity alone. The send-code button is updated only
        // when no countdown is running, so typing cannot re-enable it mid-countdown.
        try {
            boolean isValid = false;
            String accountRegLet = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\"
                    + ".)+[a-zA-Z]{2,}$";
            String accountRegNum = "^[1][3-9][0-9]{9}$";
            boolean isPhone = ValidatorUtils.validate(accountRegNum, text);
            boolean isEmail = ValidatorUtils.validate(accountRegLet, text);
            if (isPhone || isEmail){
                isValid = true;
            }
            if (isValid) {
                loginTv.setEnabled(true);
            } else {
                loginTv.setEnabled(false);
            }
            if (AppConstants.TIMES_REMAIN_FOR_SMS_LOGIN == 0) {
                if (isValid) {
                    getSmsCodeTv.setEnabled(true);
                } else {
                    getSmsCodeTv.setEnabled(false);
                }
            }
        } catch (Exception e) {

        }
    }

    //保存账号
    private void saveAccount(String account) {
        // Stored under a fixed preference key that getLocalAccount reads back.
        PreferencesUtil.setStringByName(getActivity(), "login.smslogin.account", account);
    }

    //获取本地保存的账号
    private String getLocalAccount() {
        // Default is null when nothing has been saved.
        return PreferencesUtil.getStringByName(getActivity(), "login.smslogin.account", null);
    }
}
