/*
 * Runs the login screen, which switches between a password fragment and an SMS-code fragment
 * inside one container. It creates each fragment on first use and afterwards only hides or shows
 * it. The fragments report back through LoginInteractionListener: switching login type, forgotten
 * password, registration and login success. On success it posts device details from a background
 * thread and fetches the user profile, then copies the profile into the User singleton. When that
 * request completes or fails, it returns RESULT_OK and finishes. The back key sends the task to
 * the background instead of closing.
 */
package com.android.zhongzhi.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.induction.InductionStartActivity;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.BaseRequestParams;
import com.android.zhongzhi.bean.UserInfo;
import com.android.zhongzhi.bean.response.UserInfoResp;
import com.android.zhongzhi.encrypt.EncryptUtils;
import com.android.zhongzhi.fragment.PwdLoginFragment;
import com.android.zhongzhi.fragment.SmsLoginFragment;
import com.android.zhongzhi.interfaces.LoginInteractionListener;
import com.android.zhongzhi.net.RequestHelper;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.DeviceUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LoginActivity extends BaseActivity implements LoginInteractionListener {

    @BindView(R.id.tv_ok)
    TextView registerTv;
    @BindView(R.id.tv_top_tip)
    TextView topTipTv;
    @BindView(R.id.tv_switch_login_type)
    TextView switchLoginTv;

    private SmsLoginFragment smsLoginFragment;
    private PwdLoginFragment pwdLoginFragment;

    /**
     * The two switches handle only 0 and 1. The click toggle maps 0 to 1 and 1 to 0. onSwitchLogin
     * stores whatever value the fragment passes; any other value leaves both fragments hidden and
     * the switch text unchanged.
     */
    private int loginType = 0;//0密码；1验证码

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.login_title);
        showBackIcon(false);
        registerTv.setVisibility(View.VISIBLE);
        registerTv.setText(R.string.login_register);

        // setFlags replaces the paint's whole flag set rather than adding to it, so the text draws
        // with only the underline flag.
        switchLoginTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        updateShowFragment();

        setTopTipTextStyle();
    }

    @Override
    public void onEntryInfo(String type) {

    }

    @Override
    public void onEmpEntry() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    /**
     * Both fragments are hidden and the chosen one is added or shown in the same transaction. Each
     * instance, and any input it holds, therefore survives back-and-forth switching.
     */
    private void updateShowFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(ft);
        switch (loginType) {
            case 0:
                // The first selection of a mode creates and adds its fragment; afterwards it is
                // only shown.
                if (pwdLoginFragment == null) {
                    pwdLoginFragment = new PwdLoginFragment();
                    ft.add(R.id.fl_content, pwdLoginFragment);
                } else {
                    ft.show(pwdLoginFragment);
                }
                break;
            case 1:
                if (smsLoginFragment == null) {
                    smsLoginFragment = new SmsLoginFragment();
                    ft.add(R.id.fl_content, smsLoginFragment);
                } else {
                    ft.show(smsLoginFragment);
                }
                break;
        }
        ft.commit();

        // Runs after commit because it reads only loginType, not fragment state.
        updateSwitchLoginText();
    }

    /**
     * The label names the mode the user can switch to: password mode offers SMS login, and SMS
     * mode offers password login.
     */
    private void updateSwitchLoginText() {
        switch (loginType) {
            case 0:
                switchLoginTv.setText(R.string.login_by_sms_code);
                break;
            case 1:
                switchLoginTv.setText(R.string.login_by_pwd);
                break;
        }
    }

    /**
     * A fragment that has not been created yet is skipped, so only fragments already added get
     * hidden.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (ft == null) return;
        if (smsLoginFragment != null) {
            ft.hide(smsLoginFragment);
        }
        if (pwdLoginFragment != null) {
            ft.hide(pwdLoginFragment);
        }
    }

    /**
     * Joins two strings into one TextView with different sizes. The first part is 24 and the
     * second is 14; the true flag makes those dip units rather than pixels.
     */
    private void setTopTipTextStyle() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String tipOne = getString(R.string.login_top_tip_one);
        SpannableString spannedTipOne = new SpannableString(tipOne);
        spannedTipOne.setSpan(new AbsoluteSizeSpan(24, true), 0, spannedTipOne.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannedTipOne);

        String tipTwo = getString(R.string.login_top_tip_two);
        SpannableString spannedTipTwo = new SpannableString(tipTwo);
        spannedTipTwo.setSpan(new AbsoluteSizeSpan(14, true), 0, spannedTipTwo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannedTipTwo);

        topTipTv.setText(builder);
    }

    @Override
    @OnClick({R.id.tv_switch_login_type, R.id.tv_ok})
    public void onViewClick(View view) {
        // Clicks are dropped while isWindowLocked reports true.
        if (isWindowLocked()){
            return;
        }
        switch (view.getId()) {
            case R.id.tv_switch_login_type:
                // For example, 0 becomes 1 (SMS) and 1 becomes 0 (password).
                loginType = 1 - loginType;
                updateShowFragment();
                break;
            case R.id.tv_ok:
                gotoRegisterPage();
                break;
        }
    }

    private void gotoRegisterPage() {
        startActivity(new Intent(this, InductionStartActivity.class));
    }

    private void gotoForgetPwdPage() {
        Intent intent = new Intent(this, ForgetPwdActivity.class);
        startActivity(intent);
    }
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_new_login;
    }

    @Override
    public void onLoginSuccess() {
        //保存设备信息
        new Thread(saveDeviceInfoRunnable).start();
        requestUserInfo();
    }

    private void sendLoginBroadcast() {
        Intent intent = new Intent();
        intent.setAction("ciic.broadcast.action.login.state.change");
        intent.putExtra("loginState", 1);
        LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(intent);
    }

    /**
     * Only the user id is passed through EncryptUtils; model, OS version, device id and push id go
     * as plain body parameters. The endpoint path is appended to the base URL from RequestHelper.
     */
    private Runnable saveDeviceInfoRunnable = new Runnable() {
        @Override
        public void run() {
            BaseRequestParams info = new BaseRequestParams();
            info.addBodyParameter("userId", EncryptUtils.getEncryptString(User.getInstance().getUserId()));
            info.addBodyParameter("deviceModel", DeviceUtil.getPhoneModel());//手机型号
            info.addBodyParameter("deviceSystem", DeviceUtil.getBuildVersion());//手机版本
            info.addBodyParameter("deviceUUID", DeviceUtil.getDeviceId());//设备唯一标识符
            info.addBodyParameter("deviceMsgUUID", DeviceUtil.getRegid());//设备绑定消息推送标识

            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.POST, RequestHelper.getServiceUrlUniform(LoginActivity.this) + "api/saveEquipmentInfo.action", info, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                }

                @Override
                public void onFailure(HttpException e, String s) {
                }
            });
        }
    };


    @Override
    public void onSwitchLogin(int type, String account) {
        loginType = type;
        updateShowFragment();
    }

    @Override
    public void onForgetPwd(String account) {
        gotoForgetPwdPage();
    }

    private void requestUserInfo() {
        // bindToLifecycle ties the request to this activity's lifecycle.
        RetrofitClient.getUserInfo().compose(bindToLifecycle()).subscribe(new Observer<UserInfoResp>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // The loading dialog opened here is dismissed in both onError and onComplete.
                showLoading();
            }

            @Override
            public void onNext(@NonNull UserInfoResp resp) {
                // A response with null data skips the copy, but onComplete still closes the screen
                // with RESULT_OK.
                if (resp.data != null) {
                    handleUserInfo(resp.data);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Logger.e(e.toString());
                dismissAllDialog();
                // An error also ends with RESULT_OK, so the caller gets the same result as on
                // success.
                closeAndBack();
            }

            @Override
            public void onComplete() {
                dismissAllDialog();
                closeAndBack();
            }
        });
    }

    /**
     * Overwrites the User singleton's fields with the server values. isSecurityCode is stored as
     * the security-password flag.
     */
    private void handleUserInfo(UserInfo info) {
        User.getInstance().setEmail(info.email);
        User.getInstance().setPhoneNo(info.phone);
        User.getInstance().setCompanyId(info.cusId);
        User.getInstance().setCompanyName(info.company);
        User.getInstance().setRealName(info.name);
        User.getInstance().setIdentityNo(info.idCard);
        User.getInstance().setIsSetSecurityPwd(info.isSecurityCode);
    }

    private void closeAndBack() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        //返回键不关闭此Activity，只将任务移到后台
        moveTaskToBack(true);
    }
}
