/*
 * Shows the report manager's counts of expense reports awaiting approval, submitted, finished and
 * rejected, and opens the matching list or the guide when a row is tapped. initViews builds the
 * request URL from the finance user id. onResume then posts it each time the screen comes back, so
 * the counts refresh after the user returns from a list. Analytical parses the reply, fills the
 * four counts, and shows or hides the approval row from the "role" flag.
 */
package com.android.zhongzhi.caishui.bxd.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.caishui.bxd.details.ShenPiActivity;
import com.android.zhongzhi.caishui.bxd.details.YiTiJiaoListActivity;
import com.android.zhongzhi.caishui.bxd.details.YiWanChengListActivity;
import com.android.zhongzhi.caishui.bxd.edit.BoHuiListActivity;
import com.android.zhongzhi.net.RequestHelper;
import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.view.TipsDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 财税经理的报销单管理界面
 */
public class BaoXiaoGuanLiActivity extends BaseActivity {
    private static final String TAG = BaoXiaoGuanLiActivity.class.getSimpleName();
    RelativeLayout relaShenpi, relaBack, relaSubmit, relaFinish, relaBohui;
    TextView txtShenPi, txtFinish, txtBoHui, txtSubmit;
    Button btnZhiNan;
    private SharedPreferences sp;
    /**
     * url is built once in initViews; result keeps the raw text of the last reply.
     */
    String userid, sysid, url, result;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so url must already be built by initViews.
        showLoading();
        httpdopost(url);
        Log.e(TAG, url);
    }

    @Override
    protected void initViews() {
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = User.getInstance().getCaiShuiUserId();
        init();
        // The user id is appended directly to the end of the manager endpoint path.
        url = RequestHelper.getServiceUrlFinance(this)
                + Constant.getBAOXIAOGUANLI() + userid;
    }

    private void init() {
        relaShenpi = (RelativeLayout) findViewById(R.id.rela_guanli_shenpi);
        relaBack = (RelativeLayout) findViewById(R.id.getBack);
        relaSubmit = (RelativeLayout) findViewById(R.id.rela_guanli_submit);
        relaFinish = (RelativeLayout) findViewById(R.id.rela_guanli_finish);
        relaBohui = (RelativeLayout) findViewById(R.id.rela_guanli_bohui);
        btnZhiNan = (Button) findViewById(R.id.btn_top_help);
        txtShenPi = (TextView) findViewById(R.id.tv_guanli_shenpi);
        txtFinish = (TextView) findViewById(R.id.tv_guanli_finish);
        txtBoHui = (TextView) findViewById(R.id.tv_guanli_bohui);
        txtSubmit = (TextView) findViewById(R.id.tv_guanli_submit);

        relaBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                finish();
            }
        });

        // This row is only visible when the last reply had "role" set to true.
        relaShenpi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(),
                        ShenPiActivity.class);
                startActivity(intent);
            }
        });

        relaSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(),
                        YiTiJiaoListActivity.class);
                startActivity(intent);
            }
        });

        relaFinish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(),
                        YiWanChengListActivity.class);
                startActivity(intent);
            }
        });

        relaBohui.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(),
                        BoHuiListActivity.class);
                startActivity(intent);
            }
        });

        btnZhiNan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(),
                        ZhiNanListActivity.class);
                startActivity(intent);
            }
        });
    }

    private void httpdopost(String url) {
        // 10 second timeout; a cache expiry of 0 keeps the counts from being served from a cache.
        HttpUtils http = new HttpUtils(1000 * 10);
        http.configCurrentHttpCacheExpiry(0);
        Log.e(TAG, url);
        http.send(HttpRequest.HttpMethod.POST, url,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // A network failure shows the request-failed tip and closes the loading
                        // dialog.
                        TipsDialog mTipsDialog = new TipsDialog();
                        mTipsDialog.show(
                                BaoXiaoGuanLiActivity.this,
                                getResources().getString(
                                        R.string.tips_dialog_txt_request_failed),
                                getResources().getString(
                                        R.string.tips_dialog_txt_queding));
                        dismissAllDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        result = arg0.result;
                        Log.e(TAG, result);
                        Analytical(result);
                    }
                });
    }

    /**
     * Parses the reply with org.json; if it is not valid JSON, issuccess stays null and the code
     * takes the interface-failure branch.
     */
    private void Analytical(String result) {
        JSONObject jsonObj = null;
        String issuccess = null;
        try {
            jsonObj = new JSONObject(result);
            issuccess = jsonObj.getString("success");
        } catch (JSONException e1) {

            e1.printStackTrace();
        }
        // Comparing from the literal side keeps this check working when issuccess is null.
        if ("0".equals(issuccess)) {
            try {
                // "datas" holds the keys approval, submit, end and back; a missing key throws
                // JSONException, and the counts after it keep their previous text.
                JSONObject jsonObj01 = jsonObj.getJSONObject("datas");
                txtShenPi.setText(jsonObj01.getString("approval"));
                txtSubmit.setText(jsonObj01.getString("submit"));
                txtFinish.setText(jsonObj01.getString("end"));
                txtBoHui.setText(jsonObj01.getString("back"));
                // "role" decides whether the approval row is shown; a missing or non-boolean value
                // throws and leaves the row's visibility unchanged.
                if (jsonObj01.getBoolean("role")) {
                    relaShenpi.setVisibility(View.VISIBLE);
                } else {
                    relaShenpi.setVisibility(View.GONE);
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        } else {
            TipsDialog mTipsDialog = new TipsDialog();
            mTipsDialog.show(
                    BaoXiaoGuanLiActivity.this,
                    getString(R.string.interface_failure),
                    getResources().getString(
                            R.string.tips_dialog_txt_queding));
        }
        // Reached on every path through this method, so the loading dialog shown in onResume
        // closes once a reply arrives.
        dismissAllDialog();
    }

    @Override
    protected int attachLayoutRes() {
        // Layout holding the four count rows, the back row and the help button used by init.
        return R.layout.activity_baoxiaoguanli;
    }
}
