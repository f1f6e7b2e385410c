/*
 * Collects an employee's name, ID type, ID number and a password entered twice, checks them on the
 * device, then sends a registration request to one of two endpoints. initViews reads the customer
 * info and phone number from the intent and sets isRenShiYun. That flag then decides which ID-type
 * list is fetched and which register call and request class are used. The ID-type list is fetched
 * on the first tap of the type field, cached in idTypeList, and shown in one reused popup that
 * writes the user's pick into selectedIdType. On a successful register the current user is logged
 * out, the new id and phone are saved, a local broadcast carries the password, and the app closes
 * back to the login screen.
 */
package com.android.zhongzhi.activity.induction;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.MyApplication;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.NewsDetailActivity;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.IdTypeResult;
import com.android.zhongzhi.bean.entry.EntryNumberResult;
import com.android.zhongzhi.bean.entry.YunRegisterReq;
import com.android.zhongzhi.bean.request.IdTypeReq;
import com.android.zhongzhi.bean.request.RegisterReq;
import com.android.zhongzhi.bean.response.IdTypeResp;
import com.android.zhongzhi.bean.response.RegisterResp;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RequestHelper;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.CalendarUtils;
import com.android.zhongzhi.util.SharedPreferencesUtils;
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
 * 职工入职注册页面
 */
public class EntryRegisterActivity extends BaseActivity {

    /**
     * 显示密码checkbox
     */
    @BindView(R.id.ctv_show_pwd)
    CheckedTextView pwdCtv;
    /**
     * 密码输入框
     */
    @BindView(R.id.et_pwd)
    EditTextWithClear pwdEt;
    /**
     * 显示确认密码checkbox
     */
    @BindView(R.id.ctv_show_confirm_pwd)
    CheckedTextView confirmPwdCtv;
    /**
     * 确认密码输入框
     */
    @BindView(R.id.et_confirm_pwd)
    EditTextWithClear confirmPwdEt;
    /**
     * 用户协议
     */
    @BindView(R.id.ctv_abide_user_agreement)
    CheckedTextView agreeCtv;
    /**
     * 姓名输入框
     */
    @BindView(R.id.et_name)
    EditTextWithClear nameEt;
    /**
     * 证件号码(身份证号码)输入框
     */
    @BindView(R.id.et_certificate_id)
    EditTextWithClear certificateIdEt;
    /**
     * 证件类型
     */
    @BindView(R.id.tv_certificate_type)
    TextView certificateTypeTv;

    /**
     * 证件类型列表
     */
    private List<IdTypeResult> idTypeList;
    /**
     * 用户已选择的证件类型
     */
    private IdTypeResult selectedIdType;
    /**
     * 证件类型选择弹窗
     */
    private IdTypeSelectWindow idTypeSelectWindow;

    /**
     * Customer info passed in under "CusInfoData"; it may be null, and then the register request
     * is sent without a cusNo.
     */
    private EntryNumberResult entryNumberResult;
    /**
     * Chooses the endpoint for both the ID-type list and the register call; it is true only when
     * entryNumberResult exists and its sysIds contains "4".
     */
    private boolean isRenShiYun;
    /**
     * 用户手机号
     */
    private String mPhone;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_entry_register;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.login_register);
        // getSerializableExtra returns null when the extra is absent, which is why every later use
        // of entryNumberResult is null-guarded.
        entryNumberResult = (EntryNumberResult) getIntent().getSerializableExtra("CusInfoData");
        isRenShiYun = false;
        //判断是否为人社云登录
        if (entryNumberResult != null) {
            // sysIds must be non-null whenever entryNumberResult is present, since it is read here
            // without a check.
            if (entryNumberResult.sysIds.contains("4")) {
                isRenShiYun = true;
            }
        }

        // The phone number is not typed on this screen; it comes only from the intent and is sent
        // as the account phone and saved as the login account. A missing extra leaves it null.
        mPhone = getIntent().getStringExtra("Phone");
    }

    @Override
    @OnClick({R.id.ctv_show_pwd, R.id.ctv_show_confirm_pwd, R.id.ctv_abide_user_agreement, R.id.tv_certificate_type, R.id.tv_user_agreement, R.id.tv_submit})
    public void onViewClick(View view) {
        // Drops the click when BaseActivity reports the window as locked, so none of the branches
        // below run.
        if (isWindowLocked()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ctv_show_pwd:
                // toggle flips the state first, so isChecked() passes the new state: checked shows
                // the plain text and unchecked masks it.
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
            case R.id.tv_certificate_type:
                // Uses the cached list only when it holds at least one entry; otherwise it fetches
                // again, so an empty or failed fetch is retried on the next tap.
                if (idTypeList != null && idTypeList.size() > 0) {
                    showSelectInTypeWindow();
                } else {
                    if (isRenShiYun) {
                        requestYunIdTypeList();
                    } else {
                        requestIdTypeList();
                    }
                }
                break;
            case R.id.tv_submit:
                // validateData shows its own toast and moves focus to the first failing field, so
                // nothing more is needed when it returns false.
                if (validateData()) {
                    requestRegister();
                }
                break;
        }
    }

    /**
     * 证件类型接口
     */
    private void requestYunIdTypeList() {
        // bindToLifecycle ties the subscription to the activity's lifecycle. The loading dialog
        // opens on subscribe and is closed by onError or onComplete, whichever ends the stream.
        RetrofitClient.getYunIdType(new IdTypeReq()).compose(bindToLifecycle()).subscribe(new Observer<IdTypeResp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(@NonNull IdTypeResp response) {
                // When checkNetworkResponse returns false nothing is cached and no popup is shown.
                if (NetworkUtil.checkNetworkResponse(EntryRegisterActivity.this, response)) {
                    // An empty or null list is still stored, but the click handler treats it as
                    // absent and requests again on the next tap.
                    idTypeList = response.data;
                    if (idTypeList != null && idTypeList.size() > 0) {
                        showSelectInTypeWindow();
                    } else {
                        ToastUtils.showToast(EntryRegisterActivity.this, R.string.register_no_id_type);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Logger.e(e.toString());
                dismissAllDialog();
                ToastUtils.showToast(EntryRegisterActivity.this, R.string.net_error);
            }

            @Override
            public void onComplete() {
                dismissAllDialog();
            }
        });
    }

    /**
     * 验证输入数据
     */
    private boolean validateData() {
        // All four values are trimmed, so leading or trailing spaces never count toward length or
        // equality. requestRegister trims again, so it sends the same values that were checked
        // here.
        String name = nameEt.getText().toString().trim();//姓名
        String certificateId = certificateIdEt.getText().toString().trim();//证件号码
        String pwd = pwdEt.getText().toString().trim();//密码
        String confirmPwd = confirmPwdEt.getText().toString().trim();//确认密码

        // Checks run in screen order and stop at the first failure, so each submit shows at most
        // one toast.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, R.string.register_input_name_tip);
            nameEt.requestFocus();
            return false;
        } else if (selectedIdType == null || TextUtils.isEmpty(selectedIdType.code)) {
            ToastUtils.showToast(this, R.string.register_input_certificate_type_tip);
            return false;
        } else if (TextUtils.isEmpty(certificateId)) {
            ToastUtils.showToast(this, R.string.register_input_certificate_id_tip);
            certificateIdEt.requestFocus();
            return false;
        } else if (!validateCertificate(selectedIdType, certificateId)) {
            ToastUtils.showToast(this, R.string.register_input_certificate_id_effect_tip);
            certificateIdEt.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this, R.string.reset_pwd_input_pwd_tip);
            pwdEt.requestFocus();
            return false;
        } else if (!ValidatorUtils.validate("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$", pwd)) {
            ToastUtils.showToast(this, R.string.register_pwd_error_length);
            pwdEt.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtils.showToast(this, R.string.reset_pwd_input_confirm_pwd_tip);
            confirmPwdEt.requestFocus();
            return false;
        } else if (!pwd.equals(confirmPwd)) {
            ToastUtils.showToast(this, R.string.reset_pwd_input_pwd_error_tip);
            confirmPwdEt.requestFocus();
            return false;
        } else return true;
    }

    /**
     * Relies on validateData having passed, since selectedIdType.code is read below without a null
     * check.
     */
    private void requestRegister() {
        //提交入职接口
        if (isRenShiYun) {
            // The isRenShiYun path builds a YunRegisterReq with entryNumberResult.cusId as cusNo
            // and no actId. The else branch builds a RegisterReq with cusCode as cusNo and a fixed
            // actId.
            YunRegisterReq registReq = new YunRegisterReq();
            registReq.idNo = certificateIdEt.getText().toString().trim();
            registReq.idType = selectedIdType.code;
            registReq.name = nameEt.getText().toString().trim();
            registReq.phone = mPhone;
            registReq.pwd = pwdEt.getText().toString().trim();
            registReq.pwdConfirm = confirmPwdEt.getText().toString().trim();
            // Without customer info, cusNo keeps its default value.
            if (entryNumberResult != null) {
                registReq.cusNo = entryNumberResult.cusId;
            }
            RetrofitClient.yunRegister(registReq).
                    compose(bindToLifecycle()).subscribe(new Observer<RegisterResp>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    showLoading();
                }

                @Override
                public void onNext(@NonNull RegisterResp response) {
                    if (NetworkUtil.checkNetworkResponse(EntryRegisterActivity.this, response)) {
                        // Success order: log out, store the new cusId and phone under the register
                        // keys, send the broadcast, then close back to login.
                        User.getInstance().logout();//注销当前账号
                        // response.data is read without a null check, so a response that passes
                        // the check must carry data.
                        SharedPreferencesUtils.put("APP_REGISTER_UID", response.data.cusId);//保存用户ID
                        SharedPreferencesUtils.put("APP_REGISTER_ACCOUNT", mPhone);//保存账号
                        LocalBroadcastManager.getInstance(EntryRegisterActivity.this).sendBroadcast(new Intent("ciic.broadcast.action.register.state.success")
                                .putExtra("APP_REGISTER_PWS", pwdEt.getText().toString().trim()));//密码随广播交给登录页，不存盘
                        MyApplication.closeToLoginActivity();
                    }

                }

                @Override
                public void onError(@NonNull Throwable e) {
                    Logger.e(e.toString());
                    dismissAllDialog();
                    ToastUtils.showToast(EntryRegisterActivity.this, R.string.net_error);
                }

                @Override
                public void onComplete() {
                    dismissAllDialog();
                }
            });
        } else {
            // Same fields as the branch above, but sent to salaryRegister.
            RegisterReq registerReq = new RegisterReq();
            registerReq.idNo = certificateIdEt.getText().toString().trim();
            registerReq.idType = selectedIdType.code;
            registerReq.name = nameEt.getText().toString().trim();
            registerReq.phone = mPhone;
            registerReq.pwd = pwdEt.getText().toString().trim();
            registerReq.pwdConfirm = confirmPwdEt.getText().toString().trim();
            // actId is set to "4" on this path only.
            registerReq.actId = "4";
            if (entryNumberResult != null) {
                // This path sends cusCode, where the isRenShiYun path sends cusId.
                registerReq.cusNo = entryNumberResult.cusCode;
            }
            RetrofitClient.salaryRegister(registerReq).
                    compose(bindToLifecycle()).subscribe(new Observer<RegisterResp>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    showLoading();
                }

                @Override
                public void onNext(@NonNull RegisterResp response) {
                    // Same success handling as the isRenShiYun branch, in the same order.
                    if (NetworkUtil.checkNetworkResponse(EntryRegisterActivity.this, response)) {
                        User.getInstance().logout();//注销当前账号
                        SharedPreferencesUtils.put("APP_REGISTER_UID", response.data.cusId);//保存用户ID
                        SharedPreferencesUtils.put("APP_REGISTER_ACCOUNT", mPhone);//保存账号
                        LocalBroadcastManager.getInstance(EntryRegisterActivity.this).sendBroadcast(new Intent("ciic.broadcast.action.register.state.success")
                                .putExtra("APP_REGISTER_PWS", pwdEt.getText().toString().trim()));//密码随广播交给登录页，不存盘
                        MyApplication.closeToLoginActivity();
                    }

                }

                @Override
                public void onError(@NonNull Throwable e) {
                    Logger.e(e.toString());
                    dismissAllDialog();
                    ToastUtils.showToast(EntryRegisterActivity.this, R.string.net_error);
                }

                @Override
                public void onComplete() {
                    dismissAllDialog();
                }
            });
        }
    }

    /**
     * 证件类型接口
     */
    private void requestIdTypeList() {
        IdTypeReq reqEntity = new IdTypeReq();
        // Unlike requestYunIdTypeList, this request sets actId to "2" before calling getIdType.
        reqEntity.actId = "2";
        RetrofitClient.getIdType(reqEntity).
                compose(bindToLifecycle()).subscribe(new Observer<IdTypeResp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(@NonNull IdTypeResp response) {
                if (NetworkUtil.checkNetworkResponse(EntryRegisterActivity.this, response)) {
                    idTypeList = response.data;
                    if (idTypeList != null && idTypeList.size() > 0) {
                        showSelectInTypeWindow();
                    } else {
                        ToastUtils.showToast(EntryRegisterActivity.this, R.string.register_no_id_type);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Logger.e(e.toString());
                dismissAllDialog();
                ToastUtils.showToast(EntryRegisterActivity.this, R.string.net_error);
            }

            @Override
            public void onComplete() {
                dismissAllDialog();
            }
        });
    }

    /**
     * 刷新密码显示状态
     *
     * @param editText  密码输入框
     * @param isChecked 是否显示状态
     */
    private void updatePwdShowState(EditTextWithClear editText, boolean isChecked) {
        if (isChecked) {
            // HideReturnsTransformationMethod shows the characters as typed, and
            // PasswordTransformationMethod masks them.
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the change, so typing continues from
        // the end.
        editText.setSelection(editText.length());
    }

    /**
     * 跳转用户权限声明
     */
    private void gotoUserAgreement() {
        Intent intent = new Intent(this, NewsDetailActivity.class);
        // The v parameter is the current time in milliseconds, so each open asks for a new URL and
        // a cached copy of the page is not reused.
        String url = RequestHelper.getServiceUrlHr(this) + "ppolicy.html" + "?v=" + CalendarUtils.getCalendarInstance().getTimeInMillis();
        intent.putExtra("url", url);
        intent.putExtra("title", getResources().getString(R.string.user_agreement));
        startActivity(intent);
    }

    /**
     * 显示证件类型选择窗口
     */
    private void showSelectInTypeWindow() {
        // The window is built once and reused. It captures idTypeList from the first time it is
        // shown, which is the same list later taps use, because fetching stops once the list is
        // non-empty.
        if (idTypeSelectWindow == null) {
            idTypeSelectWindow = new IdTypeSelectWindow(this, idTypeList, new IdTypeSelectWindow.OnSelectedListener() {
                @Override
                public void onSelect(IdTypeResult value, int position) {
                    selectedIdType = value;
                    // The label changes only for a non-null pick.
                    if (selectedIdType != null) {
                        certificateTypeTv.setText(selectedIdType.name);
                    }
                }
            });
        }
        // Highlights the current choice each time the window is shown again.
        if (selectedIdType != null) {
            idTypeSelectWindow.setSelect(selectedIdType.code);
        }
        idTypeSelectWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 根据身份类型检验身份号码是否合法
     */
    private boolean validateCertificate(IdTypeResult id, String idNum) {
        // These two checks repeat validateData's, with the same toasts, so the method also works
        // when called alone.
        if (id == null || StringUtils.isEmpty(id.code)) {
            ToastUtils.showToast(this, R.string.register_input_certificate_type_tip);
            return false;
        }
        if (StringUtils.isEmpty(idNum)) {
            ToastUtils.showToast(this, R.string.register_input_certificate_id_tip);
            certificateIdEt.requestFocus();
            return false;
        }
        //15到18位，首位非0数字，末位可为字母
        if ("31598300011".equals(id.code)) {
            return ValidatorUtils.validate("[1-9]\\d{13,16}[a-zA-Z0-9]{1}", idNum);
        }
        //7-21位字母或数字
        if ("3159830014".equals(id.code)) {
            return ValidatorUtils.validate("^[a-zA-Z0-9]{7,21}$", idNum);
        }
        //H或M开头，后接10或8位数字
        if ("3159830015".equals(id.code)) {
            // Case is ignored for the leading letter. "h12345678" passes with 8 digits, and
            // "H123456789" fails with 9.
            return ValidatorUtils.validate("^[HMhm]{1}([0-9]{10}|[0-9]{8})$", idNum);
        }
        //3-21位字母或数字，或P加7位数字、G加8位数字
        if ("3159000346".equals(id.code)) {
            return ValidatorUtils.validate("^[a-zA-Z0-9]{3,21}$|^(P\\d{7})|(G\\d{8})$", idNum);
        }
        //7-21位字母或数字
        if ("3159000347".equals(id.code)) {
            return ValidatorUtils.validate("^[a-zA-Z0-9]{7,21}$", idNum);
        }
        // Any other type code skips the format check, so only the non-empty rule applies.
        return true;
    }

}
