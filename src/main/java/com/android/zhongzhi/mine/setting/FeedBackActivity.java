/*
 * Lets the user type feedback and submit it to the server. A tap on the save view runs
 * validateData(), which rejects blank (trimmed) input with a toast. If the input passes,
 * commitData() shows the loading dialog and queues a Volley POST carrying the encrypted user id
 * and text. getDataListener() parses the reply with Gson and closes the screen on success, while
 * getDataErrorListener() handles transport failures. Both listeners dismiss the dialog, so every
 * finished request clears it.
 */
package com.android.zhongzhi.mine.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.encrypt.EncryptUtils;
import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.util.RequestManager;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {

    private static final String TAG = FeedBackActivity.class.getSimpleName();

    @Override
    protected int attachLayoutRes() {
        // The layout must contain et_mine_setting_feedback and tv_save, since the generated
        // binding requires both views.
        return R.layout.activity_mine_setting_feedback;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.mine_setting_main_feedback);
    }

    /**
     * Filled in by the generated binding; it is read once during validation and again when the
     * request body is built.
     */
    @BindView(R.id.et_mine_setting_feedback)
    EditText et_mine_setting_feedback;


    @OnClick(R.id.tv_save)
    @Override
    public void onViewClick(View view) {
        // Returns without doing anything while isWindowLocked() reports true, so taps in that
        // state neither validate nor send.
        if (isWindowLocked()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_save: {
                if (validateData()) {
                    commitData();
                }
                break;
            }
        }
    }

    private boolean validateData() {
        // Trimming means input made only of spaces counts as empty and is rejected before any
        // request is made.
        String feedbackStr = et_mine_setting_feedback.getText().toString().trim();
        if (StringUtils.isEmpty(feedbackStr)) {
            ToastUtils.showToast(this, R.string.feedback_not_input_tip);
            return false;
        }
        return true;
    }

    private void commitData() {
        // The loading dialog shown here is closed by whichever listener Volley calls for this
        // request.
        showLoading();
        String url = Constant.getFeedBackInfoUrl(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, getDataListener(),
                getDataErrorListener()) {
            // Volley calls getParams() when it builds the form body, so the text is read from the
            // field at that moment, trimmed the same way as in validateData().
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("userId", EncryptUtils.getEncryptString(User.getInstance().getUserId()));
                params.put("question", EncryptUtils.getEncryptString(et_mine_setting_feedback.getText().toString().trim()));
                return params;
            }
        };
        RequestManager.addRequest(stringRequest, this);
    }

    private Response.Listener<String> getDataListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // Dismissed before parsing so the dialog closes even if parsing throws.
                dismissAllDialog();
                try {
                    // A null parse result and a parse exception both end in the same failure
                    // toast, and the screen stays open.
                    FeedBackResponseData responseData = gson.fromJson(response, FeedBackResponseData.class);
                    if (responseData != null) {
                        String msg = responseData.getMsg();
                        boolean success = responseData.getSuccess();
                        // On success the screen finishes; otherwise the server's msg is shown and
                        // the text stays, so the user can edit and resend.
                        if (success) {
                            Utils.showToast(FeedBackActivity.this, getString(R.string.personinfo_save_success));
                            FeedBackActivity.this.finish();
                        } else {
                            Utils.showToast(FeedBackActivity.this, responseData.getMsg());
                        }
                    } else {
                        Utils.showToast(FeedBackActivity.this, getString(R.string.interface_failure));
                    }
                } catch (Exception e) {
                    Utils.showToast(FeedBackActivity.this, getString(R.string.interface_failure));
                }
            }
        };
    }


    private Response.ErrorListener getDataErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissAllDialog();
                // error.getMessage() may be null, in which case the toast ends in ":null", since
                // string concatenation prints null as "null".
                Utils.showToast(FeedBackActivity.this, getString(R.string.interface_error) + ":" + error.getMessage());
            }

        };
    }
}
