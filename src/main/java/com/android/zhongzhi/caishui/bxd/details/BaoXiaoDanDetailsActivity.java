/*
 * Loads one expense claim by its costId and shows it read-only. initViews hides the delete and
 * submit buttons, stops the bill-number and reason fields from taking focus, and wires the back
 * button and the approval-records row. It then sends one uncached GET with the caiShui user id and
 * costId. When the "success" code is "0", the first entry of "datas" goes to showClaim, which
 * fills the header through setText and builds XiaoFeiJiLu records for the check adapter; an empty
 * "datas" leaves the screen unfilled. Any other code, a parse error or a network failure closes
 * the loading dialog and shows a tip.
 */
package com.android.zhongzhi.caishui.bxd.details;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.XiaoFeiJiLu;
import com.android.zhongzhi.caishui.bxd.adapter.BXDXiaoFeiJiLuListCheckAdapter;
import com.android.zhongzhi.caishui.bxd.bohui.checkxfjl.BXDEditDetailsNoEditXFJLActivity;
import com.android.zhongzhi.net.RequestHelper;
import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.view.TipsDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read-only view of one expense claim (extra "id" is its costId) from the approval and the
 * submitted/finished lists: the header and the records from GET_LIST_XIANG, each record opening
 * its details, and a link to the approval records. It shares the edit screen's layout with every
 * input locked.
 */
public class BaoXiaoDanDetailsActivity extends BaseActivity {

    /**
     * Set once in initViews from the "id" extra; the records row passes it on as "costId" and the
     * request URL appends it after "&costId=".
     */
    private String costId;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_baoxiaodan_edit_details;
    }

    @Override
    protected void initViews() {
        costId = getIntent().getExtras().getString("id");
        ((TextView) findViewById(R.id.xiaofeijiluActivity_title)).setText(R.string.title_baoxiaodan_details);
        // The shared edit layout carries draft delete and submit buttons; hiding them and making
        // the two text fields unfocusable turns it into a view-only screen.
        findViewById(R.id.btn_caogao_delete).setVisibility(View.GONE);
        findViewById(R.id.btn_baoxiaodan_submit).setVisibility(View.GONE);
        findViewById(R.id.et_baoxiaodan_zhang_edit).setFocusable(false);
        findViewById(R.id.edit_baoxiaodan_reason).setFocusable(false);
        findViewById(R.id.getBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The approval-records row is hidden in the shared layout's edit use; here it is made
        // visible and opens ApprovalRecordsListActivity for the same claim.
        View records = findViewById(R.id.rela_shenpijilu);
        records.setVisibility(View.VISIBLE);
        records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaoXiaoDanDetailsActivity.this, ApprovalRecordsListActivity.class);
                intent.putExtra("costId", costId);
                startActivity(intent);
            }
        });

        // Concatenated in this order with no encoding: finance base URL, the GET_LIST_XIANG path,
        // the caiShui user id, then "&costId=" and the claim id.
        String url = RequestHelper.getServiceUrlFinance(this) + Constant.getGET_LIST_XIANG()
                + User.getInstance().getCaiShuiUserId() + "&costId=" + costId;
        showLoading();
        // The timeout is 10000 ms; a cache expiry of 0 keeps a reopened screen from reusing an
        // earlier cached reply.
        HttpUtils httpUtils = new HttpUtils(10000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String msg) {
                // Closes the loading dialog opened by showLoading before the tip appears.
                dismissAllDialog();
                showTip(R.string.tips_dialog_txt_request_failed);
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                dismissAllDialog();
                try {
                    JSONObject object = new JSONObject(info.result);
                    // The text "0" in "success" marks a good reply; only then is "datas" read, and
                    // only its first element is shown. The return skips the failure tip even when
                    // "datas" is empty.
                    if ("0".equals(object.getString("success"))) {
                        JSONArray datas = object.getJSONArray("datas");
                        if (datas.length() > 0) {
                            showClaim(datas.getJSONObject(0));
                        }
                        return;
                    }
                } catch (JSONException e) {
                    // shown as a failure below
                }
                // Reached when "success" is not "0" or on any JSONException, including one thrown
                // inside showClaim, for example by a claim without a "list" array.
                showTip(R.string.operator_failure);
            }
        });
    }

    /**
     * Fills the header and the record list. JSON nulls read as the text "null", as the record
     * details screen expects, and are shown empty in the header.
     */
    private void showClaim(JSONObject claim) throws JSONException {
        // optString turns an absent key into "" and a JSON null into "null", so deptName "Sales"
        // with a null applierName shows "Sales-null": setText blanks only a whole value equal to
        // "null".
        setText(R.id.tv_baoxiaodan_name, claim.optString("deptName") + "-" + claim.optString("applierName"));
        setText(R.id.tv_baoxiaodan_xiangmuzu, claim.optString("assistProjectName"));
        setText(R.id.tv_baoxiaodan_zhifu, claim.optString("payTypeTxt"));
        setText(R.id.et_baoxiaodan_zhang_edit, claim.optString("billNum"));
        setText(R.id.tv_baoxiaodan_type, claim.optString("costTypeName"));
        setText(R.id.tv_baoxiaodan_jine, claim.optString("payMoney"));
        setText(R.id.edit_baoxiaodan_reason, claim.optString("costRemark"));

        List<XiaoFeiJiLu> list = new ArrayList<>();
        // getJSONArray throws when "list" is missing, which sends control to the failure tip; each
        // record field then uses optString, as the header does.
        JSONArray array = claim.getJSONArray("list");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            XiaoFeiJiLu record = new XiaoFeiJiLu();
            record.setId(o.optString("id"));
            record.setCurrency(o.optString("currency"));
            record.setCurrencyTxt(o.optString("currencyTxt"));
            record.setRmbmoney(o.optString("rmbmoney"));
            record.setProjectId(o.optString("projectId"));
            record.setProjectName(o.optString("projectName"));
            record.setRemark(o.optString("remark"));
            record.setVatMoney(o.optString("vatMoney"));
            record.setStartAddr(o.optString("startAddr"));
            record.setEndAddr(o.optString("endAddr"));
            record.setStartDate(o.optString("startDate"));
            record.setEndDate(o.optString("endDate"));
            record.setExchangeRate(o.optString("exchangeRate"));
            record.setFmoney(o.optString("fmoney"));
            // The fallback "0" applies only when picNum is absent; a JSON null still yields
            // "null".
            record.setPicNum(o.optString("picNum", "0"));
            List<String> picIds = new ArrayList<>();
            // optJSONArray gives null when "picIds" is absent or not an array; the guard in the
            // loop then leaves picIds an empty list rather than null.
            JSONArray pics = o.optJSONArray("picIds");
            for (int k = 0; pics != null && k < pics.length(); k++) {
                picIds.add(pics.getString(k));
            }
            record.setPicIds(picIds);
            list.add(record);
        }
        ListView listView = (ListView) findViewById(R.id.list_baoxiaodan_baoxiaodan);
        listView.setAdapter(new BXDXiaoFeiJiLuListCheckAdapter(this, list));
        // Sizes the ListView to fit all its rows, using the helper from the no-edit records
        // screen; it runs after setAdapter so that the rows exist to be measured.
        BXDEditDetailsNoEditXFJLActivity.setListViewHeightBasedOnChildren(listView);
    }

    /**
     * Only the exact text "null" is blanked; every other value, "" included, is shown as given.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText("null".equals(text) ? "" : text);
    }

    /**
     * Both error paths use this one-button tip dialog, with the confirm label on its button.
     */
    private void showTip(int resId) {
        new TipsDialog().show(this, getString(resId), getString(R.string.tips_dialog_txt_queding));
    }
}
