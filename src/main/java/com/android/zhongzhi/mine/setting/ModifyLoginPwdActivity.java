/*
 * Lets the signed-in user change their login password. A click on save checks the three password
 * fields in a fixed order and stops at the first failure with a toast. If all checks pass, the
 * user id and the old and new passwords are encrypted with EncryptUtils and posted with xUtils
 * HttpUtils. The server's JSON reply decides the outcome: success shows its message and closes the
 * screen with RESULT_OK, while anything else shows a dialog and keeps the screen open.
 */
package com.android.zhongzhi.mine.setting;

import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.encrypt.EncryptUtils;
import com.android.zhongzhi.net.RequestHelper;
import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.util.ValidatorUtils;
import com.android.zhongzhi.view.EditTextWithClear;
import com.android.zhongzhi.view.TipsDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码
 */
public class ModifyLoginPwdActivity extends BaseActivity {

    @BindView(R.id.et_old_pwd)
    EditTextWithClear oldPwdEt;
    @BindView(R.id.et_new_pwd)
    EditTextWithClear newPwdEt;
    @BindView(R.id.et_confirm_pwd)
    EditTextWithClear confirmPwdEt;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_mine_setting_modifypassword;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.change_pwd_title);
    }

    @Override
    @OnClick(R.id.btn_save_pwd)
    public void onViewClick(View view) {
        // Returns without acting while isWindowLocked() reports true.
        if (isWindowLocked()) return;
        switch (view.getId()) {
            case R.id.btn_save_pwd:
                handleSavePwdClick();
                break;
            default:
                break;
        }
    }

    private void handleSavePwdClick() {
        if (validateData()) {//验证数据合法性，提交保存
            requestSavePwd();
        }
    }

    /**
     * 验证修改数据的合法性
     */
    private boolean validateData() {
        // The first failing check shows its toast and returns false. The checks run in this order:
        // old filled, new filled, new matches the pattern, confirm filled, confirm equals new, new
        // differs from old, new at least six characters.
        String oldPwd = oldPwdEt.getText().toString().trim();
        if (Utils.isEmpty(oldPwd)) {
            Utils.showToast(this, getResources().getString(R.string.change_pwd_verify_input_old_pwd_tip));
            return false;
        }

        String newPwd = newPwdEt.getText().toString().trim();
        if (Utils.isEmpty(newPwd)) {
            Utils.showToast(this, getResources().getString(R.string.change_pwd_verify_input_new_pwd_tip));
            return false;
        }

        // Requires 6 to 16 letters or digits that are neither all digits nor all letters. "abc123"
        // passes; "123456" and "abcdef" fail, as does "abc_12" because of its underscore.
        if (!ValidatorUtils.validate("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$", newPwd)) {
            ToastUtils.showToast(this, R.string.register_pwd_error_length);
            // Moves focus to the new-password field so the user can correct it directly.
            newPwdEt.requestFocus();
            return false;
        }

        String confirmPwd = confirmPwdEt.getText().toString().trim();
        if (Utils.isEmpty(confirmPwd)) {
            Utils.showToast(this, getResources().getString(R.string.change_pwd_verify_input_confirm_pwd_tip));
            return false;
        }

        // Both values are compared after trimming, so entries that differ only in leading or
        // trailing spaces count as equal.
        if (!newPwd.equals(confirmPwd)) {
            Utils.showToast(this, getResources().getString(R.string.change_pwd_verify_pwd_not_same_tip));
            return false;
        }

        if (oldPwd.equals(newPwd)) {
            Utils.showToast(this, getResources().getString(R.string.change_pwd_verify_pwd_same_tip));
            return false;
        }

        if (newPwd.length() < 6) {
            Utils.showToast(this, getResources().getString(R.string.change_pwd_verify_pwd_length_tip));
            return false;
        }

        return true;
    }

    private void requestSavePwd() {
        // The loading dialog shown here is closed at the start of both onFailure and onSuccess.
        showLoading();
        // The endpoint is the service base URL from RequestHelper with the fixed path appended.
        String url = RequestHelper.getServiceUrlUniform(this) + "api/updateAccountPwd.action";

        RequestParams params = new RequestParams();
        // The user id and both passwords go through EncryptUtils.getEncryptString; language comes
        // from Constant, and deviceType and version are sent empty.
        params.addBodyParameter("userId", EncryptUtils.getEncryptString(User.getInstance().getUserId()));
        params.addBodyParameter("userOldPwd", EncryptUtils.getEncryptString(oldPwdEt.getText().toString().trim()));
        params.addBodyParameter("userNewPwd", EncryptUtils.getEncryptString(newPwdEt.getText().toString().trim()));
        params.addBodyParameter("language", Constant.getLanguage());
        params.addBodyParameter("deviceType", "");
        params.addBodyParameter("version", "");

        // Creates the client with a 10000 ms timeout and sets this request's cache expiry to 0.
        HttpUtils httpUtils = new HttpUtils(10000);
        httpUtils.configCurrentHttpCacheExpiry(0L);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A transport failure shows the generic request-failed dialog; the form
                        // keeps its contents for another try.
                        dismissAllDialog();
                        new TipsDialog().show(ModifyLoginPwdActivity.this,
                                getResources().getString(R.string.tips_dialog_txt_request_failed),
                                getResources().getString(R.string.tips_dialog_txt_queding));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> detailResult) {
                        dismissAllDialog();
                        String result = detailResult.result;
                        JSONObject jsonObject;
                        try {
                            // A body that is not JSON, or lacks "success" or "msg", throws
                            // JSONException. That exception is logged, the request-failed
                            // dialog shows, and the screen stays open.
                            jsonObject = new JSONObject(result);
                            Boolean s = jsonObject.getBoolean("success");
                            String msg = jsonObject.getString("msg");
                            // When "success" is true, the server's msg is shown as a toast and the
                            // screen returns RESULT_OK. When it is false, the same msg is shown in
                            // a dialog and the screen stays open.
                            if (s) {
                                Utils.showToast(ModifyLoginPwdActivity.this, msg);
                                backWithResultOk();
                            } else {
                                new TipsDialog().show(ModifyLoginPwdActivity.this, msg,
                                        getResources().getString(R.string.tips_dialog_txt_queding));
                            }
                        } catch (JSONException e) {
                            Log.e("error", e.toString());
                            e.printStackTrace();
                            new TipsDialog().show(ModifyLoginPwdActivity.this,
                                    getResources().getString(R.string.tips_dialog_txt_request_failed),
                                    getResources().getString(R.string.tips_dialog_txt_queding));
                        }
                    }
                }
        );
    }

    /**
     * Sets RESULT_OK so the calling screen can tell that the password was changed, then closes.
     */
    private void backWithResultOk() {
        setResult(RESULT_OK);
        finish();
    }
}
