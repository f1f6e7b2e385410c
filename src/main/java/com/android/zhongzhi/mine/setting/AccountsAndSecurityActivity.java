/*
 * Account and security settings screen. It loads user info, shows the masked email and phone,
 * copies the fields into the User singleton, and shows either the set or the modify security
 * password entry. Each click starts a verification activity with a request code. onActivityResult
 * chains each OK result to the next screen, and the final success finishes this activity with
 * RESULT_OK. A new security password chosen at the end of the chain is posted with HttpUtils, and
 * on success the cached flag and the UI are updated.
 */
package com.android.zhongzhi.mine.setting;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.BaseRequestParams;
import com.android.zhongzhi.bean.UserInfo;
import com.android.zhongzhi.bean.response.UserInfoResp;
import com.android.zhongzhi.encrypt.EncryptUtils;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RequestHelper;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.view.TipsDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AccountsAndSecurityActivity extends BaseActivity {

    /**
     * Request codes shared by startActivityForResult calls and the switch in onActivityResult;
     * they must stay distinct.
     */
    private static final int ACTIVITY_REQ_CODE_LOGIN_PWD_VERIFY = 0;
    private static final int ACTIVITY_REQ_CODE_LOGIN_PWD = 1;
    private static final int ACTIVITY_REQ_CODE_SETTING_SECURITY_PWD = 2;
    private static final int ACTIVITY_REQ_CODE_SETTING_SECURITY_PWD_VERIFY = 3;
    private static final int ACTIVITY_REQ_CODE_MODIFY_SECURITY_PWD_VERIFY = 4;
    private static final int ACTIVITY_REQ_CODE_MODIFY_SECURITY_PWD = 5;
    private static final int ACTIVITY_REQ_CODE_FORGET_SECURITY_PWD_VERIFY = 6;
    private static final int ACTIVITY_REQ_CODE_FORGET_SECURITY_PWD = 7;
    private static final int ACTIVITY_REQ_CODE_MODIFY_PWD_SUCCESS = 8;
    private static final int ACTIVITY_REQ_CODE_LOGIN_PHONE_VERIFY = 9;
    private static final int ACTIVITY_REQ_CODE_MODIFY_PHONE_SUCCESS = 10;
    @BindView(R.id.tv_email)
    TextView emailTv;
    @BindView(R.id.tv_phone)
    TextView phoneTv;
    /**
     * Filled in only by handleUserInfo; until a user info response arrives they are null, which
     * the email and phone click handlers treat as empty.
     */
    private String mEmail;
    private String mPhone;

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.accounts_and_security);

        requestUserInfo();
    }

    @Override
    @OnClick({R.id.tv_login_pwd, R.id.tv_setting_security_pwd, R.id.tv_modify_security_pwd, R.id.tv_forget_security_pwd,
            R.id.ll_phone, R.id.ll_email})
    public void onViewClick(View view) {
        // Clicks are ignored while isWindowLocked() returns true.
        if (isWindowLocked()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_login_pwd:
                handleLoginPwdClick();
                break;
            case R.id.tv_setting_security_pwd:
                handleSettingSecurityPwdClick();
                break;
            case R.id.tv_modify_security_pwd:
                handleModifySecurityPwdClick();
                break;
            case R.id.tv_forget_security_pwd:
                handleForgetSecurityPwdClick();
                break;
            case R.id.ll_phone:
                handleModifyPhoneClick();
                break;
            case R.id.ll_email:
                handleModifyEmailClick();
                break;
        }

    }

    /**
     * After an OK result, onActivityResult opens the number password input in setting mode.
     */
    private void handleForgetSecurityPwdClick() {
        Intent intent = new Intent(AccountsAndSecurityActivity.this, VerifyCodeCheckActivity.class);
        startActivityForResult(intent, ACTIVITY_REQ_CODE_FORGET_SECURITY_PWD_VERIFY);
    }

    /**
     * Opens the input in verify mode; an OK result then reopens it in setting mode, through the
     * same branch as the forget flow.
     */
    private void handleModifySecurityPwdClick() {
            Intent intent = new Intent(AccountsAndSecurityActivity.this, NumPwdInputActivity.class);
            intent.putExtra(NumPwdInputActivity.BUNDLE_KEY_USE_TYPE, NumPwdInputActivity.TYPE_PWD_VERIFY);
            startActivityForResult(intent, ACTIVITY_REQ_CODE_MODIFY_SECURITY_PWD_VERIFY);
        
    }

    /**
     * Without a known email, goes straight to the edit screen, and its OK result finishes this
     * activity. With an email, verification comes first, and its returned isEmail extra is passed
     * on to the edit screen.
     */
    private void handleModifyEmailClick() {
        if (TextUtils.isEmpty(mEmail)) {
            Intent intent = new Intent(AccountsAndSecurityActivity.this, ModifyLoginPhoneActivity.class);
            intent.putExtra("isEmail", true);
            startActivityForResult(intent, ACTIVITY_REQ_CODE_MODIFY_PHONE_SUCCESS);
        } else {
            Intent intent = new Intent(AccountsAndSecurityActivity.this, VerifyCodeForPhoneActivity.class);
            intent.putExtra("mEmail", mEmail);
            intent.putExtra("isEmail", true);
            startActivityForResult(intent, ACTIVITY_REQ_CODE_LOGIN_PHONE_VERIFY);
        }
    }

    /**
     * Without a known phone, user info is requested again rather than opening a screen, so a later
     * tap can proceed.
     */
    private void handleModifyPhoneClick() {
        if (TextUtils.isEmpty(mPhone)) {
            requestUserInfo();
        } else {
            Intent intent = new Intent(AccountsAndSecurityActivity.this, VerifyCodeForPhoneActivity.class);
            intent.putExtra("isChangePhone", true);
            intent.putExtra("mPhone", mPhone);
            startActivityForResult(intent, ACTIVITY_REQ_CODE_LOGIN_PHONE_VERIFY);
        }

    }

    private void handleSettingSecurityPwdClick() {
        Intent intent = new Intent(AccountsAndSecurityActivity.this, VerifyCodeCheckActivity.class);
        startActivityForResult(intent, ACTIVITY_REQ_CODE_SETTING_SECURITY_PWD_VERIFY);
    }

    private void handleLoginPwdClick() {
        Intent intent = new Intent(AccountsAndSecurityActivity.this, VerifyCodeCheckActivity.class);
        startActivityForResult(intent, ACTIVITY_REQ_CODE_LOGIN_PWD_VERIFY);
    }


    /**
     * Loading is shown on subscribe. The result is applied only when checkNetworkResponse accepts
     * it and data is non-null. Errors are logged and shown as a toast.
     */
    private void requestUserInfo() {
        RetrofitClient.getUserInfo()
                .compose(bindToLifecycle())
                .subscribe(new Observer<UserInfoResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull UserInfoResp userInfoResp) {
                        if (NetworkUtil.checkNetworkResponse(AccountsAndSecurityActivity.this, userInfoResp)) {

                            if (userInfoResp.data != null) {
                                handleUserInfo(userInfoResp.data);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.e(e.toString());
                        ToastUtils.showToast(AccountsAndSecurityActivity.this, R.string.net_error);

                        dismissAllDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
    });
    }

    /**
     * The raw email and phone are kept for the click handlers, and only the masked forms are
     * displayed. The security-code flag is cached before handleShowSecurityPwdUI, because that
     * method reads it back from User.
     */
    private void handleUserInfo(UserInfo userInfo) {
        mEmail = userInfo.email;
        mPhone = userInfo.phone;
        emailTv.setText(Utils.encryptEmail(userInfo.email));
        phoneTv.setText(Utils.encryptPhone(userInfo.phone));
        User.getInstance().setEmail(userInfo.email);
        User.getInstance().setPhoneNo(userInfo.phone);
        User.getInstance().setCompanyId(userInfo.cusId);
        User.getInstance().setCompanyName(userInfo.company);
        User.getInstance().setRealName(userInfo.name);
        User.getInstance().setIdentityNo(userInfo.idCard);
        // 是否设置安全密码
        handleSaveCacheForSecurityPwd(userInfo.isSecurityCode);
        handleShowSecurityPwdUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, ends the chain here.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ACTIVITY_REQ_CODE_LOGIN_PHONE_VERIFY:
                // Without returned data the chain stops, and the edit screen is not opened.
                if (data != null) {
                    boolean isEmail = data.getBooleanExtra("isEmail", false);
                    Intent intent1 = new Intent(AccountsAndSecurityActivity.this, ModifyLoginPhoneActivity.class);
                    intent1.putExtra("isEmail", isEmail);
                    startActivityForResult(intent1, ACTIVITY_REQ_CODE_MODIFY_PHONE_SUCCESS);
                }
                break;
            case ACTIVITY_REQ_CODE_MODIFY_PHONE_SUCCESS:
                backWithResultOk();
                break;
            // Example chain: tv_login_pwd starts code verification (0); OK opens
            // ModifyLoginPwdActivity (8); OK there finishes this screen with RESULT_OK.
            case ACTIVITY_REQ_CODE_LOGIN_PWD_VERIFY:
                Intent intent3 = new Intent(AccountsAndSecurityActivity.this, ModifyLoginPwdActivity.class);
                startActivityForResult(intent3, ACTIVITY_REQ_CODE_MODIFY_PWD_SUCCESS);
                break;
            case ACTIVITY_REQ_CODE_MODIFY_PWD_SUCCESS:
                backWithResultOk();
                break;
            case ACTIVITY_REQ_CODE_SETTING_SECURITY_PWD_VERIFY:
                Intent intent = new Intent(AccountsAndSecurityActivity.this, NumPwdInputActivity.class);
                intent.putExtra(NumPwdInputActivity.BUNDLE_KEY_USE_TYPE, NumPwdInputActivity.TYPE_PWD_SETTING);
                startActivityForResult(intent, ACTIVITY_REQ_CODE_SETTING_SECURITY_PWD);
                break;
            case ACTIVITY_REQ_CODE_SETTING_SECURITY_PWD:
                // The "password" extra from the input screen is sent to the server as the new
                // security code.
                if (data != null) {
                    String pwd = data.getStringExtra("password");
                    requestSetSecurityPwd(pwd);
                }
                break;

            // Both verification results lead to the same setting-mode input, and its result is
            // handled by the setting branch above.
            case ACTIVITY_REQ_CODE_MODIFY_SECURITY_PWD_VERIFY:
            case ACTIVITY_REQ_CODE_FORGET_SECURITY_PWD_VERIFY:
                Intent intent2 = new Intent(AccountsAndSecurityActivity.this, NumPwdInputActivity.class);
                intent2.putExtra(NumPwdInputActivity.BUNDLE_KEY_USE_TYPE, NumPwdInputActivity.TYPE_PWD_SETTING);
                startActivityForResult(intent2, ACTIVITY_REQ_CODE_SETTING_SECURITY_PWD);
                break;

        }
    }


    /**
     * userId and the code are encrypted with EncryptUtils before posting. HttpUtils is built with
     * a 10000 ms timeout, and cache expiry is set to 0 so no cached response is reused.
     */
    private void requestSetSecurityPwd(String pwd) {
        showLoading();
        String url = RequestHelper.getServiceUrlUniform(this) + "api/saveSecurityCode.action";
        BaseRequestParams userAction = new BaseRequestParams();
        userAction.addBodyParameter("userId", EncryptUtils.getEncryptString(User.getInstance().getUserId()));
        userAction.addBodyParameter("securityCode", EncryptUtils.getEncryptString(pwd));

        HttpUtils httpUtils = new HttpUtils(10000);
        httpUtils.configCurrentHttpCacheExpiry(0L);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, userAction, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String errorMsg) {
                dismissAllDialog();

                TipsDialog tipsDialog = new TipsDialog();
                tipsDialog.show(AccountsAndSecurityActivity.this, AccountsAndSecurityActivity.this.getResources().getString(R.string.tips_dialog_txt_request_failed),
                        getResources().getString(R.string.tips_dialog_txt_queding));

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissAllDialog();

                // On success="true" the server msg is shown as a toast and the setting entry
                // switches to modify. Otherwise msg is shown in a dialog, and unparsable JSON
                // gives the generic failure dialog.
                String json = responseInfo.result;
                try {
                    JSONObject obj = JSONObject.parseObject(json);
                    Boolean sucess = obj.getBoolean("success");
                    String msg = obj.getString("msg");
                    if (sucess) {
                        Utils.showToast(AccountsAndSecurityActivity.this, msg);
                        handleSaveCacheForSecurityPwd(true);
                        handleShowSecurityPwdUI();
                    } else {
                        TipsDialog tipsDialog = new TipsDialog();
                        tipsDialog.show(AccountsAndSecurityActivity.this, msg,
                                getResources().getString(R.string.tips_dialog_txt_queding));
                    }
                } catch (JSONException e) {
                    Log.e("error", e.toString());
                    e.printStackTrace();
                    new TipsDialog().show(AccountsAndSecurityActivity.this,
                            getResources().getString(R.string.tips_dialog_txt_request_failed),
                            getResources().getString(R.string.tips_dialog_txt_queding));
                }
            }
        });
    }

    private void handleSaveCacheForSecurityPwd(boolean isSetSecurityPwd) {
        User.getInstance().setIsSetSecurityPwd(isSetSecurityPwd);
    }

    /**
     * The two entries are always shown opposite to each other, based on the flag cached in User.
     */
    private void handleShowSecurityPwdUI() {
        if (!User.getInstance().isSetSecurityPwd()) {
            findViewById(R.id.tv_setting_security_pwd).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_modify_security_pwd).setVisibility(View.GONE);

        } else {
            findViewById(R.id.tv_setting_security_pwd).setVisibility(View.GONE);
            findViewById(R.id.ll_modify_security_pwd).setVisibility(View.VISIBLE);
        }
    }

    private void backWithResultOk() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_accounts_and_security;
    }
}
