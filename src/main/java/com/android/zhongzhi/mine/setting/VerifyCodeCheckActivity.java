/*
 * Confirms the user's identity with a code sent over a server-chosen channel. On start it fetches
 * the user's verification types and preselects the first one. Tapping the mode row opens a
 * chooser, fetching the list again if it is empty. "Get code" needs a selected type with a
 * non-empty number; it starts a 60-second countdown and asks the server to send the code. "Next"
 * needs a non-empty code and posts it for checking, finishing with RESULT_OK on success. The
 * countdown's remaining time lives in TIMES_REMAIN, so onStart can restart it after onStop.
 */
package com.android.zhongzhi.mine.setting;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.BaseRequestParams;
import com.android.zhongzhi.bean.response.GetVerifyTypeResp;
import com.android.zhongzhi.bean.response.VerifyType;
import com.android.zhongzhi.encrypt.EncryptUtils;
import com.android.zhongzhi.net.RequestHelper;
import com.android.zhongzhi.util.CustomDialog;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.view.TipsDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 *  确认身份界面
 */
public class VerifyCodeCheckActivity extends BaseActivity {

    @BindView(R.id.et_input_verify_code)
    EditText inputVerifyCodeEt;
    @BindView(R.id.tv_get_sms_code)
    TextView getVerifyCodeBtn;
    @BindView(R.id.tv_selected_mode)
    TextView selectTypeNameTv;
    @BindView(R.id.tv_selected_phone_or_email)
    TextView phoneOrEmailTv;

    /**
     * Total lock time for the get-code button: 60 × 1000 = 60,000 ms.
     */
    private static final long TOTAL_TIME_COUNT= 60 * 1000;
    /**
     * Tick length, also the divisor that turns milliseconds left into whole seconds on the button.
     */
    private long COUNT_DOWN_INTERVAL= 1000;
    /**
     * Milliseconds left on the countdown, written on each tick. It is reset to 0 by onFinish and
     * backWithResultOk, and a non-zero value makes onStart resume the countdown.
     */
    private long TIMES_REMAIN= 0;
    /**
     * Cancelled and nulled in onStop and backWithResultOk. It is recreated in onStart or
     * startCountDownTimer.
     */
    private TimeCount timeCount;

    /**
     * Filled only by requestVerifyMode, and only when the server returns a non-empty list.
     */
    private List<VerifyType> typeList;
    /**
     * Stays null until a type is chosen or preselected. Both request paths that use it are gated
     * on it.
     */
    private VerifyType selectedType= null;
    //点击获取校验方式后再显示对话框
    private boolean isClickToRequestVerifyMode= false;
    //是否是修改手机号码重发短信验证码
    private boolean isChangePhone= false;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_verify_code_check;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.verify_code_check_title);
        // isClickToRequestVerifyMode is still false here, so a successful answer preselects the
        // first type instead of opening the chooser.
        requestVerifyMode();
        Intent intent= getIntent();
        // Decides whether backWithResultOk returns the entered code to the caller.
        isChangePhone= intent.getBooleanExtra("isChangePhone", false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes a countdown cut off by onStop. For example, stopping with 42,300 ms left builds
        // a 42,300 ms timer whose first tick shows 42s.
        if(TIMES_REMAIN != 0) {
            timeCount= new TimeCount(TIMES_REMAIN, COUNT_DOWN_INTERVAL);
            timeCount.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(null != timeCount) {
            // TIMES_REMAIN keeps its last tick value, so onStart can pick the countdown up again.
            timeCount.cancel();
            timeCount= null;
        }
    }

    /**
     * 判断点击"获取验证码"是否可以点击。
     * */
    private boolean isGetVerifyBtnCanClick() {
        boolean result= false;
        // The text view is filled from codeNumber by handleSelectVerifyType, so a type with an
        // empty number also blocks sending.
        if(selectedType == null ||
                Utils.isEmpty(phoneOrEmailTv.getText())) {
            Utils.showToast(this,
                    getResources().getString(R.string.verify_code_check_select_verify_mode_tip));
        }
        else {
            result= true;
        }
        return result;
    }

    @Override
    @OnClick({R.id.ll_get_verify_mode_layout, R.id.tv_get_sms_code, R.id.tv_next})
    public void onViewClick(View view) {
        // All three buttons are ignored while isWindowLocked reports true.
        if(isWindowLocked()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_next:
                handleNext();
                break;
            case R.id.ll_get_verify_mode_layout:
                if(!Utils.isListEmpty(typeList)) {
                    showVerifyTypeDialog();
                }
                else {
                    // With this flag set, the response opens the chooser instead of preselecting.
                    // It is never reset, so every later successful load also opens the dialog.
                    isClickToRequestVerifyMode= true;
                    requestVerifyMode();
                }
                break;
            case R.id.tv_get_sms_code:
                if(isGetVerifyBtnCanClick()) {
                    handleSendVerifyCode();
                }
                break;
            default:
                break;
        }
    }

    private void handleNext() {
        if(validateData()) {
            requestCheckVerifyCode();
        }
    }

    /**
     * 获取用户的校验方式
     * */
    private void requestVerifyMode() {
        showLoading();
        String url= RequestHelper.getServiceUrlUniform(this)
                + "api/getVerifyType.action";
        BaseRequestParams params= new BaseRequestParams();
        params.addBodyParameter("userId",
                EncryptUtils.getEncryptString(User.getInstance().getUserId()));
        // 10000 ms timeout. The zero cache expiry on the next line forces a fresh answer each
        // time.
        HttpUtils http = new HttpUtils(10000);
        http.configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.POST,
                url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismissAllDialog();
                        TipsDialog td= new TipsDialog();
                        td.show(VerifyCodeCheckActivity.this,
                                getResources().getString(R.string.tips_dialog_txt_request_failed),
                                getResources().getString(R.string.tips_dialog_txt_queding));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissAllDialog();
                        String result= responseInfo.result;
                        try {
                            GetVerifyTypeResp resp=
                                    JSONObject.parseObject(result, GetVerifyTypeResp.class);
                            // A success with an empty list changes nothing beyond hiding the
                            // loading.
                            if(resp.success) {
                                if(!Utils.isListEmpty(resp.data)) {
                                    typeList= resp.data;
                                    if(isClickToRequestVerifyMode) {
                                        showVerifyTypeDialog();
                                    } else {
                                        handleSelectVerifyType(typeList.get(0));
                                    }
                                }
                            }
                            else {
                                TipsDialog td= new TipsDialog();
                                td.show(VerifyCodeCheckActivity.this, resp.msg,
                                        getResources().getString(R.string.tips_dialog_txt_queding));
                            }
                        } catch (Exception e) {
                            android.util.Log.e("error", e.toString());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The chooser lists the codeName values in typeList order. The index it reports is used
     * straight as an index into typeList, so both lists must stay in the same order.
     */
    private void showVerifyTypeDialog() {
        if(Utils.isListEmpty(typeList)) {
            return;
        }
        List<String> names= new ArrayList<String>();
        for (int i= 0; i < typeList.size(); i++) {
            names.add(typeList.get(i).codeName);
        }
        CustomDialog customDialog = new CustomDialog(VerifyCodeCheckActivity.this,
                names, R.layout.dialog_custom,
                new CustomDialog.OnCustomDialogListener() {
                    @Override
                    public void backI(int id) {
                        handleSelectVerifyType(typeList.get(id));
                    }
                });
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.show();
    }

    private void handleSelectVerifyType(VerifyType type) {
        selectedType= type;
        // codeName fills the mode row and codeNumber fills the phone or email row. The latter is
        // what isGetVerifyBtnCanClick checks.
        selectTypeNameTv.setText(selectedType.codeName);
        phoneOrEmailTv.setText(selectedType.codeNumber);
    }

    private void requestCheckVerifyCode() {
        // Returns silently, without showing the loading, when no type has been chosen.
        if(selectedType == null) {
            return;
        }
        showLoading();
        String url= RequestHelper.getServiceUrlUniform(this)
                + "api/verifyCheckCode.action";
        BaseRequestParams params= new BaseRequestParams();
        params.addBodyParameter("userId",
                EncryptUtils.getEncryptString(User.getInstance().getUserId()));
        // Only userId goes through EncryptUtils. The type, number and trimmed code are sent as
        // they are.
        params.addBodyParameter("codeType", selectedType.codeType);
        params.addBodyParameter("codeNumber", selectedType.codeNumber);
        params.addBodyParameter("checkCode", inputVerifyCodeEt.getText().toString().trim());
        HttpUtils http = new HttpUtils(10000);
        http.configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.POST,
                url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismissAllDialog();
                        TipsDialog td= new TipsDialog();
                        td.show(VerifyCodeCheckActivity.this,
                                getResources().getString(R.string.tips_dialog_txt_request_failed),
                                getResources().getString(R.string.tips_dialog_txt_queding));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissAllDialog();
                        String result= responseInfo.result;
                        JSONObject obj;
                        try {
                            obj= JSONObject.parseObject(result);
                            Boolean success= obj.getBoolean("success");
                            String msg= obj.getString("msg");
                            // A success shows the server message and then finishes through
                            // backWithResultOk. A rejection keeps the screen open with the message
                            // in a dialog.
                            if(success) {
                                Utils.showToast(VerifyCodeCheckActivity.this, msg);
                                backWithResultOk();
                            }
                            else {
                                TipsDialog td= new TipsDialog();
                                td.show(VerifyCodeCheckActivity.this, msg,
                                        getResources().getString(R.string.tips_dialog_txt_queding));
                            }
                        } catch (Exception e) {
                            android.util.Log.e("error", e.toString());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The only rule is that the trimmed code is not empty. When it fails, a toast is shown and no
     * request is made.
     */
    private boolean validateData() {
        boolean result= true;
        String errorTip= "";
        if(Utils.isEmpty(inputVerifyCodeEt.getText().toString().trim())) {
            result= false;
            errorTip= getResources().getString(R.string.verify_code_check_input_code_tip);
        }
        if(!result) {
            Utils.showToast(this, errorTip);
        }
        return result;
    }

    /**
     * The countdown starts before the request is sent, so the button stays locked for the full 60
     * s whatever the server answers.
     */
    private void handleSendVerifyCode() {
        //开始计时
        startCountDownTimer();
        //请求获取验证码
        requestGetVerifyCode();
    }

    private void requestGetVerifyCode() {
        showLoading();
        String url= RequestHelper.getServiceUrlUniform(this)
                + "api/sendCheckCode.action";
        BaseRequestParams params= new BaseRequestParams();
        params.addBodyParameter("userId",
                EncryptUtils.getEncryptString(User.getInstance().getUserId()));
        // selectedType is non-null here because the only path in goes through
        // isGetVerifyBtnCanClick.
        params.addBodyParameter("codeType", selectedType.codeType);
        params.addBodyParameter("codeNumber", selectedType.codeNumber);
        // The extra msgClass field is added only for the email type. The string comparison assumes
        // codeType is non-null.
        if(selectedType.codeType.equals("emailCode")) {
            params.addBodyParameter("msgClass", "90690011");
        }
        // 30000 ms timeout, three times the limit of the other requests on this screen.
        HttpUtils http = new HttpUtils(30000);
        http.configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.POST,
                url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismissAllDialog();
                        TipsDialog td= new TipsDialog();
                        td.show(VerifyCodeCheckActivity.this,
                                getResources().getString(R.string.tips_dialog_txt_request_failed),
                                getResources().getString(R.string.tips_dialog_txt_queding));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissAllDialog();
                        String result= responseInfo.result;
                        JSONObject obj;
                        try {
                            obj= JSONObject.parseObject(result);
                            Boolean success= obj.getBoolean("success");
                            String msg= obj.getString("msg");
                            // A success only shows the server message. The user then types the
                            // code and taps next.
                            if(success) {
                                Utils.showToast(VerifyCodeCheckActivity.this, msg);
                            }
                            else {
                                TipsDialog td= new TipsDialog();
                                td.show(VerifyCodeCheckActivity.this, msg,
                                        getResources().getString(R.string.tips_dialog_txt_queding));
                            }
                        } catch (Exception e) {
                            android.util.Log.e("error", e.toString());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * An inner class, so the ticks can update the get-code button and the activity's TIMES_REMAIN
     * directly.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Zero tells onStart that no countdown needs to resume.
            TIMES_REMAIN= 0;
            getVerifyCodeBtn.setText(
                    getResources().getString(R.string.verify_code_check_get_code));
            getVerifyCodeBtn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyCodeBtn.setEnabled(false);
            // For example, 59,000 ms left with a 1000 ms interval gives "59s " followed by the
            // wait tip.
            String tip= millisUntilFinished / COUNT_DOWN_INTERVAL + "s "
                    + getResources().getString(R.string.verify_code_check_can_send_tip);
            getVerifyCodeBtn.setText(tip);
            // Stored so that onStart can rebuild the timer from this point after onStop.
            TIMES_REMAIN= millisUntilFinished;
        }
    }

    private void startCountDownTimer() {
        timeCount= new TimeCount(TOTAL_TIME_COUNT, COUNT_DOWN_INTERVAL);
        timeCount.start();
    }

    private void backWithResultOk() {
        // The countdown is reset and cancelled first, so no later tick or onFinish touches the
        // button after the screen is done.
        TIMES_REMAIN= 0;
        if(null != timeCount) {
            timeCount.cancel();
            timeCount= null;
        }
        // A normal check returns a bare RESULT_OK. The change-phone flow also returns the trimmed
        // code under "checkCode".
        if(!isChangePhone) {
            setResult(RESULT_OK);
        }
        else {
            Intent data= new Intent();
            data.putExtra("checkCode", inputVerifyCodeEt.getText().toString().trim());
            setResult(RESULT_OK, data);
        }
        finish();
    }

}
