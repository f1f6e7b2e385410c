/*
 * Drives password sign-in: the login button validates the account and password, asks the server
 * which companies the account belongs to, lets the user pick one when there are several, then
 * posts the login with the encrypted password. On success, several values go into the User
 * singleton: the token, the user id, the per-system ids, the company and the entry status. The
 * account is cached in shared preferences under APP_REGISTER_ACCOUNT, and the hosting activity is
 * told through LoginInteractionListener. A local broadcast receiver is registered in initViews and
 * unregistered in onDestroy. Through it, a register-success broadcast triggers autoLogin, which
 * skips company selection and uses the cached account and uid.
 */
package com.android.zhongzhi.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.induction.MyBroadcastReceiver;
import com.android.zhongzhi.base.BaseFragment;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.SelectData;
import com.android.zhongzhi.bean.UserData;
import com.android.zhongzhi.bean.request.PwdLoginReq;
import com.android.zhongzhi.bean.request.UserCompanyReq;
import com.android.zhongzhi.bean.response.LoginResp;
import com.android.zhongzhi.bean.response.UserCompanyResp;
import com.android.zhongzhi.encrypt.EncryptUtils;
import com.android.zhongzhi.interfaces.LoginInteractionListener;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.InputUtils;
import com.android.zhongzhi.util.SharedPreferencesUtils;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.util.ValidatorUtils;
import com.android.zhongzhi.view.EditTextWithClear;
import com.contrarywind.listener.OnItemSelectedListener;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码登录
 */
public class PwdLoginFragment extends BaseFragment implements
        MyBroadcastReceiver.OnAutoLoginListener {

    /**
     * Receiver for the register-success local broadcast; the instance is kept so onDestroy can
     * unregister the same object.
     */
    private MyBroadcastReceiver myBroadcastReceiver;
    @BindView(R.id.et_account)
    EditTextWithClear accountEt;
    /**
     * Password input; its text is read for both manual and auto login and is stored in User after
     * a successful response.
     */
    @BindView(R.id.et_sms_code)
    EditTextWithClear pwdEt;
    @BindView(R.id.ctv_show_pwd)
    CheckedTextView pwdCtv;

    /**
     * Companies returned for the typed account by requestUserCompany; the wheel picker's selected
     * index maps straight into this list.
     */
    private List<SelectData> companyList;
    /**
     * Company chosen for the current manual login. It is null when none was found, and auto login
     * resets it to null; in either case processOldLoginState leaves the company in User untouched.
     */
    private SelectData selectedCompany;
    /**
     * Hosting activity, cast in onAttach; all navigation and success reporting goes through it.
     */
    private LoginInteractionListener mListener;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_pwd_login;
    }

    /**
     * Fails fast with a RuntimeException when the host activity does not implement
     * LoginInteractionListener, so mListener is non-null in every later callback.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof LoginInteractionListener) {
            mListener = (LoginInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LoginInteractionListener");
        }
    }

    @Override
    protected void initViews() {
        // Registers for the register-success action with LocalBroadcastManager, so only broadcasts
        // sent inside this app process reach autoLogin.
        myBroadcastReceiver = new MyBroadcastReceiver();
        myBroadcastReceiver.setOnLoginListener(this);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ciic.broadcast.action.register.state.success");
        localBroadcastManager.registerReceiver(myBroadcastReceiver,
                intentFilter);

        InputUtils.treatEditTextInputChinese(accountEt);
        InputUtils.treatEditTextInputChinese(pwdEt);

        // Prefills the account stored after the last successful login; nothing is set when the
        // cached value is empty.
        String cacheAcount = (String) SharedPreferencesUtils
                .get("APP_REGISTER_ACCOUNT");
        if (!Utils.isEmpty(cacheAcount)) {
            accountEt.setText(cacheAcount);
        }
    }

    /**
     * One handler serves all four clicks and returns early while isWindowLocked reports true.
     */
    @OnClick({R.id.tv_froget_pwd, R.id.ctv_show_pwd, R.id.tv_login,
            R.id.tv_register})
    public void onViewClick(View view) {
        if (isWindowLocked()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_froget_pwd:
                mListener.onForgetPwd(null);
                break;
            case R.id.ctv_show_pwd:
                pwdCtv.toggle();
                updatePwdShowState(pwdCtv.isChecked());
                break;
            case R.id.tv_login:
                // Login is two chained network calls: the company lookup runs first, and
                // processCompanySelect then starts requestLoginByPwd.
                if (validateData()) {
                    requestUserCompany();
                }
                break;
            case R.id.tv_register:
                mListener.onEmpEntry();
                break;
            default:
                break;
        }
    }

    /**
     * 0-手动触发 1-自动登录
     */
    private void requestLoginByPwd(final int type) {
        // With type 0 the request is built from the fields and the chosen company. With type 1 the
        // account and uid come from shared preferences and the password from pwdEt, where
        // autoLogin has just put it. The account is written back into the field so later reads of
        // accountEt match what was sent.
        final PwdLoginReq userLoginReq = new PwdLoginReq();
        if (type == 0) {
            userLoginReq.u = accountEt.getText().toString().trim();
            userLoginReq.p = EncryptUtils.getEncryptString(pwdEt.getText().toString().trim());
            userLoginReq.deviceType = "Android";
            if (selectedCompany != null) {
                userLoginReq.uid = selectedCompany.getUid();
            }
        } else {
            String autoAccount = (String) SharedPreferencesUtils
                    .get("APP_REGISTER_ACCOUNT");
            String autoPwd = pwdEt.getText().toString().trim();
            String autoUid = (String) SharedPreferencesUtils
                    .get("APP_REGISTER_UID");
            accountEt.setText(autoAccount);
            pwdEt.setText(autoPwd);
            selectedCompany = null;
            userLoginReq.u = autoAccount;
            // The password is encrypted before sending in both branches, while the plain text
            // stays in pwdEt and is later stored in User by processOldLoginState.
            userLoginReq.p = EncryptUtils.getEncryptString(autoPwd);
            userLoginReq.deviceType = "Android";
            userLoginReq.uid = autoUid;
        }
        // bindToLifecycle ties the subscription to the fragment lifecycle; showLoading runs on
        // subscribe and dismissAllDialog on complete or error.
        RetrofitClient.pwdLogin(userLoginReq).compose(bindToLifecycle())
                .subscribe(new Observer<LoginResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull LoginResp loginResp) {
                        // Only a response accepted by checkNetworkResponse is examined further,
                        // and a null data section still ends in the login-failed toast.
                        if (NetworkUtil.checkNetworkResponse(getActivity(),
                                loginResp)) {
                            if (loginResp.data != null) {
                                User.getInstance().setSessionToken(loginResp.data.token);
                                User.getInstance().setUserId(loginResp.data.id);
                                // processOldLoginState sets the company only from selectedCompany,
                                // which auto login has cleared. For type 1 the uid from the
                                // request is therefore written afterwards, so it is not lost.
                                processOldLoginState(loginResp.data.sysList);
                                if (type == 1) {
                                    User.getInstance().setCompanyId(userLoginReq.uid);
                                }
                                User.getInstance().setEntryStatus(loginResp.data.entryStatus);
                                // Caching the account here is what lets initViews prefill it on
                                // the next launch.
                                SharedPreferencesUtils.put("APP_REGISTER_ACCOUNT", accountEt
                                        .getText().toString().trim());
                                mListener.onLoginSuccess();
                            } else {
                                ToastUtils.showToast(getActivity(), R.string.login_failed);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.e(e.toString());
                        dismissAllDialog();
                        ToastUtils.showToast(getActivity(), getString(R.string.net_error));
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * Maps each sysList entry, by its sys id string, to a separate user id on User; ids other than
     * 1, 2, 4 and 5 are ignored, and a null or empty list skips the loop. The account and plain
     * password are then stored from the fields, and the company id and name only when a company
     * was picked.
     */
    private void processOldLoginState(List<UserData> sysList) {
        if (sysList != null && sysList.size() > 0) {
            for (UserData userData : sysList) {
                if ("1".equals(userData.getSys_id())) {
                    // 财税
                    User.getInstance().setCaiShuiUserId(userData.getSys_user_id());
                } else if ("2".equals(userData.getSys_id())) {
                    // 薪酬
                    User.getInstance().setXinChouUserId(userData.getSys_user_id());
                } else if ("4".equals(userData.getSys_id())) {
                    // HR云
                    User.getInstance().setHrYunUserId(userData.getSys_user_id());
                } else if ("5".equals(userData.getSys_id())) {
                    // 社保
                    User.getInstance().setSheBaoUserId(userData.getSys_user_id());
                }
            }
        }
        User.getInstance().setUserName(accountEt.getText().toString().trim());
        User.getInstance().setUserPassword(pwdEt.getText().toString().trim());
        if (selectedCompany != null) {
            User.getInstance().setCompanyId(selectedCompany.getUid());
            User.getInstance().setCompanyName(selectedCompany.getCname());
        }
    }

    /**
     * Checks run in order and stop at the first failure, each showing a toast and focusing the
     * field: empty account, then an account that is neither a mobile number nor an email, then an
     * empty password. The phone pattern needs exactly 11 digits with a leading 1 and a second
     * digit from 3 to 9, so 13812345678 passes and 12812345678 fails. The email pattern needs a
     * dotted domain ending in at least two letters.
     */
    private boolean validateData() {
        String account = accountEt.getText().toString().trim();
        String password = pwdEt.getText().toString().trim();
        if (StringUtils.isEmpty(account)) {
            ToastUtils.showToast(getActivity(), R.string.input_phone_or_email_tip);
            accountEt.requestFocus();
            return false;
        } else if (!ValidatorUtils.validate("^[1][3-9][0-9]{9}$", account)
                && !ValidatorUtils.validate(
                "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$",
                account)) {
            ToastUtils.showToast(getActivity(), R.string.reset_pwd_input_account_error_tip);
            accountEt.requestFocus();
            return false;
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.showToast(getActivity(), R.string.reset_pwd_input_pwd_tip);
            pwdEt.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Switches between plain and masked display, then puts the cursor after the last character.
     */
    private void updatePwdShowState(boolean isShow) {
        if (isShow) {
            pwdEt.setTransformationMethod(
                    HideReturnsTransformationMethod.getInstance());
        } else {
            pwdEt.setTransformationMethod(
                    PasswordTransformationMethod.getInstance());
        }
        pwdEt.setSelection(pwdEt.length());
    }

    private void requestUserCompany() {
        UserCompanyReq userCompanyReq = new UserCompanyReq();
        userCompanyReq.u = accountEt.getText().toString().trim();
        // onComplete does nothing, so the loading dialog shown on subscribe stays up until
        // processCompanySelect closes it or hands over to the login request. A response rejected
        // by checkNetworkResponse closes it in onNext.
        RetrofitClient.selectUserCompany(userCompanyReq).compose(bindToLifecycle())
                .subscribe(new Observer<UserCompanyResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull UserCompanyResp userCompanyResp) {
                        if (NetworkUtil.checkNetworkResponse(getActivity(), userCompanyResp)) {
                            companyList = userCompanyResp.data;
                            processCompanySelect();
                        } else {
                            dismissAllDialog();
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
                    }
                });
    }

    /**
     * With several companies, the dialog is closed and a wheel picker lists their names in list
     * order; the picked index selects from companyList and starts a manual login. A single company
     * is used without asking. None clears selectedCompany and shows the no-company toast.
     */
    private void processCompanySelect() {
        if (companyList != null && companyList.size() > 0) {
            if (companyList.size() > 1) {
                dismissAllDialog();
                List<String> valuesList = new ArrayList<>();
                for (SelectData administrativeDivisionDetailResult : companyList) {
                    valuesList.add(administrativeDivisionDetailResult.getCname());
                }
                WheelSelectDialogFragment wheelSelectDialogFragment = WheelSelectDialogFragment
                        .newInstance(valuesList, new OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int index) {
                                selectedCompany = companyList.get(index);
                                requestLoginByPwd(0);
                            }
                        }, 0, true);
                wheelSelectDialogFragment
                        .show(getFragmentManager(), "select_company");
            } else {
                selectedCompany = companyList.get(0);
                requestLoginByPwd(0);
            }
        } else {
            dismissAllDialog();
            selectedCompany = null;
            ToastUtils.showToast(getActivity(), R.string.login_no_company);
        }
    }

    /**
     * Called by MyBroadcastReceiver; the password goes into pwdEt first because
     * requestLoginByPwd(1) reads it from that field.
     */
    @Override
    public void autoLogin(String pwd) {
        pwdEt.setText(pwd);
        requestLoginByPwd(1);
    }

    /**
     * Unregisters the receiver added in initViews so the broadcast can no longer reach a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        if (myBroadcastReceiver != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                    .getInstance(getActivity());
            localBroadcastManager.unregisterReceiver(myBroadcastReceiver);
        }
        super.onDestroy();
    }
}
