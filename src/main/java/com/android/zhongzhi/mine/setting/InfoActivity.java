/*
 * Shows the signed-in user's profile and lets them fill in and save missing fields. initViews()
 * wires the save view and starts requestUserInfo(), an Rx call bound to the activity lifecycle
 * that fills the fields through handleUserInfo(). Fields that come back non-empty are locked, and
 * empty ones stay editable. Saving takes a different path: checkData() validates phone, id card
 * and email with dialogs, then saveData() sends every field encrypted as a Volley POST whose reply
 * is parsed with fastjson. The screen closes only when the server reports success.
 */
package com.android.zhongzhi.mine.setting;

import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.UserInfo;
import com.android.zhongzhi.bean.response.UserInfoResp;
import com.android.zhongzhi.encrypt.EncryptUtils;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.util.RequestManager;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.view.RoundImageView;
import com.android.zhongzhi.view.TipsDialog;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class InfoActivity extends BaseActivity {

    private static final String TAG = InfoActivity.class.getSimpleName();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_mine_setting_info;
    }

    @Override
    protected void initViews() {
        // initView() registers the save listener before the fetch begins, so saving is wired up
        // whatever the fetch returns.
        initView();
        requestUserInfo();
    }

    private void initView() {
        setHeaderTitle(R.string.mine_setting_main_info);
        // The listener is set by hand here rather than through a binding annotation.
        findViewById(R.id.tv_save).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // && short-circuits, so checkData() and its dialogs run only when the window is
                // not locked, and saveData() runs only when every check passes.
                if (!isWindowLocked() && checkData()) {
                    saveData();
                }
            }
        });
    }


    @BindView(R.id.riv_mine_setting_info_icon)
    RoundImageView riv_mine_setting_info_icon;    //头像
    @BindView(R.id.et_mine_setting_info_name)
    TextView et_mine_setting_info_name;    //姓名
    @BindView(R.id.et_mine_setting_info_phone)
    TextView et_mine_setting_info_phone;    //手机号码
    @BindView(R.id.et_mine_setting_info_company)
    TextView et_mine_setting_info_company;    //公司
    @BindView(R.id.et_mine_setting_info_idnum)
    TextView et_mine_setting_info_idnum;    //身份证号
    @BindView(R.id.et_mine_setting_info_email)
    TextView et_mine_setting_info_email;    //email

    /**
     * Checks stop at the first failure, so each tap shows at most one dialog, in the order phone,
     * id card, email. Name and company are not checked here.
     */
    private boolean checkData() {
        // One dialog instance is created per call and used for whichever check fails first.
        final TipsDialog mTipsDialogTwo = new TipsDialog();
        if (!StringUtils.isPhoneNumber(et_mine_setting_info_phone.getText().toString())) {
            mTipsDialogTwo.show(this, getString(R.string.error_phone), getResources().getString(R.string.tips_dialog_txt_zhidaole));
            return false;
        }
        if (!StringUtils.isIdCardNumber(et_mine_setting_info_idnum.getText().toString())) {
            mTipsDialogTwo.show(this, getString(R.string.error_idnum), getResources().getString(R.string.tips_dialog_txt_zhidaole));
            return false;
        }
        if (!StringUtils.isEmail(et_mine_setting_info_email.getText().toString())) {
            mTipsDialogTwo.show(this, getString(R.string.error_email), getResources().getString(R.string.tips_dialog_txt_zhidaole));
            return false;
        }
        return true;
    }

    /**
     * Each non-empty server value is written and its field disabled so it cannot be edited, while
     * an empty value leaves the field's current text and enables it. For example, a reply with
     * phone set and email empty locks the phone field and leaves email open for input.
     */
    private void handleUserInfo(UserInfo userInfo) {
        if (!StringUtils.isEmpty(userInfo.name)) {
            et_mine_setting_info_name.setText(userInfo.name);
            et_mine_setting_info_name.setEnabled(false);
        } else {
            et_mine_setting_info_name.setEnabled(true);
        }
        if (!StringUtils.isEmpty(userInfo.phone)) {
            et_mine_setting_info_phone.setText(userInfo.phone);
            et_mine_setting_info_phone.setEnabled(false);
        } else {
            et_mine_setting_info_phone.setEnabled(true);
        }
        if (!StringUtils.isEmpty(userInfo.company)) {
            et_mine_setting_info_company.setText(userInfo.company);
            et_mine_setting_info_company.setEnabled(false);
        } else {
            et_mine_setting_info_company.setEnabled(true);
        }
        if (!StringUtils.isEmpty(userInfo.idCard)) {
            et_mine_setting_info_idnum.setText(userInfo.idCard);
            et_mine_setting_info_idnum.setEnabled(false);
        } else {
            et_mine_setting_info_idnum.setEnabled(true);
        }
        if (!StringUtils.isEmpty(userInfo.email)) {
            et_mine_setting_info_email.setText(userInfo.email);
            et_mine_setting_info_email.setEnabled(false);
        } else {
            et_mine_setting_info_email.setEnabled(true);
        }
    }

    private void requestUserInfo(){
        // bindToLifecycle() ties the subscription to the activity lifecycle, so it ends when the
        // activity leaves the matching state.
        RetrofitClient.getUserInfo().compose(this.<UserInfoResp>bindToLifecycle()).subscribe(new Observer<UserInfoResp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(@NonNull UserInfoResp userInfoResp) {
                // checkNetworkResponse decides whether the reply is usable; a usable reply with
                // null data leaves the fields unchanged.
                if (NetworkUtil.checkNetworkResponse(InfoActivity.this,userInfoResp)){
                    if (userInfoResp.data != null){
                        UserInfo userInfo = userInfoResp.data;
                        handleUserInfo(userInfo);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Rx calls onComplete only when there is no error, so the dialog must be dismissed
                // here as well.
                Logger.e(e.toString());
                ToastUtils.showToast(InfoActivity.this, R.string.net_error);
                dismissAllDialog();
            }

            @Override
            public void onComplete() {
                dismissAllDialog();
            }
        });
    }

    //保存修改到服务器
    private void saveData() {
        showLoading();
        String url = Constant.getSaveCurrentPerInfoUrl(this);
        // Unlike the fetch, the save goes through Volley, with the activity passed to
        // RequestManager.addRequest.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, saveDataListener(),
                saveDataErrorListener()) {
            @Override
            protected Map<String, String> getParams() {
                // Values are read from the fields when Volley builds the body, and each is
                // encrypted separately. userId and cusId come from the User singleton, not from
                // the form.
                HashMap<String, String> params = new HashMap<>();
                params.put("userId", EncryptUtils.getEncryptString(User.getInstance().getUserId()));
                params.put("cusName", EncryptUtils.getEncryptString(et_mine_setting_info_company.getText().toString()));
                params.put("cusId", EncryptUtils.getEncryptString(User.getInstance().getCompanyId()));
                params.put("email", EncryptUtils.getEncryptString(et_mine_setting_info_email.getText().toString()));
                params.put("idCard", EncryptUtils.getEncryptString(et_mine_setting_info_idnum.getText().toString()));
                params.put("name", EncryptUtils.getEncryptString(et_mine_setting_info_name.getText().toString()));
                params.put("phoneNum", EncryptUtils.getEncryptString(et_mine_setting_info_phone.getText().toString()));
                return params;
            }
        };
        RequestManager.addRequest(stringRequest, this);
    }

    private Response.Listener<String> saveDataListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed inside the try and before parsing, so the dialog closes even when
                    // parsing throws.
                    dismissAllDialog();
                    // A null result takes the failure toast below, and a body that cannot be
                    // parsed throws and is caught further down.
                    SaveReponseData commonReponseData = JSONObject.parseObject(response, SaveReponseData.class);
                    if (commonReponseData != null) {
                        String msg = commonReponseData.getMsg();
                        boolean success = commonReponseData.getSuccess();
                        // Success finishes the screen; otherwise the server's msg is shown and the
                        // form keeps what was typed, so the user can correct it and resend.
                        if (success) {
                            Utils.showToast(InfoActivity.this, getString(R.string.personinfo_save_success));
                            InfoActivity.this.finish();
                        } else {
                            Utils.showToast(InfoActivity.this, msg);
                        }
                    } else {
                        Utils.showToast(InfoActivity.this, getString(R.string.interface_failure));
                    }
                } catch (Exception e) {
                    // Parse failures are logged and shown as a toast, and the screen stays
                    // open.
                    Log.e(TAG, "", e);
                    Utils.showToast(InfoActivity.this, getString(R.string.interface_failure));
                }
            }
        };
    }


    private Response.ErrorListener saveDataErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissAllDialog();
                // As with the fetch, the dialog is closed before the toast. getMessage() may be
                // null, and it then prints as "null".
                Utils.showToast(InfoActivity.this, getString(R.string.operator_failure) + ":" + error.getMessage());
            }

        };
    }
}
