/*
 * initViews wires the form, reads the records from the intent, shows them with their total, and
 * starts three GET requests that fill the item-group, pay-type and claim-type pickers. The records
 * are kept twice, side by side: mList drives the rows and the total, and jsons is what is sent.
 * Both are indexed alike, so a delete removes position i from each. A picker row opens a
 * CustomDialog only after its list has loaded, and the choice goes into selectedIds. The submit
 * button runs check() and then submit(), which POSTs the claim and closes the screen on success.
 */
package com.android.zhongzhi.caishui.bxd.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhongzhi.MyApplication;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.XiaoFeiJiLu;
import com.android.zhongzhi.caishui.bxd.bohui.checkxfjl.BXDEditDetailsNoEditXFJLActivity;
import com.android.zhongzhi.caishui.bxd.manager.BXDXiaoFeiJiLuDetailsActivity;
import com.android.zhongzhi.net.RequestHelper;
import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.util.CustomDialog;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.view.TipsDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes a new expense claim from the expense records picked in XiaoFeiJiLuListActivity or just
 * saved in AddXiaofeijiluActivity. Extras: "json" (JSON array of the records), "size" and the
 * records as "mingxi0" … "mingxi"+(size-1). The header is filled as in
 * BXDEditDetailsNoEditXFJLActivity, whose layout it shares, and sent with SUBMIT_BAOXIAODAN.
 */
public class AddBaoXiaoDanActivity extends BaseActivity {

    private TextView txtXiangmuzu;
    private TextView txtPay;
    private TextView txtType;
    private TextView txtJine;
    private EditText editPicNum;
    private EditText editReason;
    private ListView listView;

    /**
     * The finance user id. It is appended to each picker URL and sent as userId, applierId and
     * payeeId.
     */
    private String userid;
    private List<XiaoFeiJiLu> mList = new ArrayList<>();
    /**
     * submit() sends these objects, so what goes out is the intent's JSON, not the XiaoFeiJiLu
     * copies in mList.
     */
    private JSONArray jsons = new JSONArray();
    private BXDXiaoFeiJiLuListAdapter adapter;

    /** Names and ids of the three pickers: item group, pay type, claim type; null until loaded. */
    private final List<List<String>> names = new ArrayList<>(Collections.<List<String>>nCopies(3, null));
    /**
     * Filled at the same index as names, so names.get(k).get(i) and ids.get(k).get(i) describe the
     * same option.
     */
    private final List<List<String>> ids = new ArrayList<>(Collections.<List<String>>nCopies(3, null));
    /**
     * Index 0 is the item group, 1 the pay type and 2 the claim type. Each stays null until the
     * user picks, and check() requires only 1 and 2.
     */
    private final String[] selectedIds = new String[3];

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_baoxiaodan_edit_details;
    }

    @Override
    protected void initViews() {
        userid = User.getInstance().getCaiShuiUserId();
        ((TextView) findViewById(R.id.xiaofeijiluActivity_title)).setText(R.string.title_baoxiaodan_add);
        ((TextView) findViewById(R.id.tv_baoxiaodan_name)).setText(User.getInstance().getRealName());
        // A new claim has no draft to delete and no approval history, so those parts of the shared
        // layout are hidden.
        findViewById(R.id.btn_caogao_delete).setVisibility(View.GONE);
        findViewById(R.id.rela_shenpijilu).setVisibility(View.GONE);
        txtXiangmuzu = (TextView) findViewById(R.id.tv_baoxiaodan_xiangmuzu);
        txtPay = (TextView) findViewById(R.id.tv_baoxiaodan_zhifu);
        txtType = (TextView) findViewById(R.id.tv_baoxiaodan_type);
        txtJine = (TextView) findViewById(R.id.tv_baoxiaodan_jine);
        editPicNum = (EditText) findViewById(R.id.et_baoxiaodan_zhang_edit);
        editReason = (EditText) findViewById(R.id.edit_baoxiaodan_reason);
        listView = (ListView) findViewById(R.id.list_baoxiaodan_baoxiaodan);
        // Starts at 0; submit() also falls back to "0" when the field is not a whole number.
        editPicNum.setText("0");
        findViewById(R.id.getBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setPicker(R.id.rela_baoxiaodan_xiangmuzu, 0, txtXiangmuzu);
        setPicker(R.id.rela_baoxiaodan_zhifu, 1, txtPay);
        setPicker(R.id.rela_baoxiaodan_type, 2, txtType);
        findViewById(R.id.btn_baoxiaodan_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isWindowLocked() && check()) {
                    submit();
                }
            }
        });

        // Must run before the adapter is built, because the adapter is created over mList.
        readExtras();
        adapter = new BXDXiaoFeiJiLuListAdapter(this, mList, new BXDXiaoFeiJiLuListAdapter.BXDCostDetailsDeleteListener() {
            @Override
            public void back(List<XiaoFeiJiLu> list, int position) {
                // The record leaves both the shown list and the JSON sent on submit.
                list.remove(position);
                // Relies on jsons having the same order as mList. That holds only if the sender
                // wrote "json" and the "mingxi"+i extras in the same order.
                jsons.remove(position);
                showRecords();
            }
        }, new BXDXiaoFeiJiLuListAdapter.MingXiGetListener() {
            @Override
            public void back(XiaoFeiJiLu record, int position) {
                Intent intent = new Intent(AddBaoXiaoDanActivity.this, BXDXiaoFeiJiLuDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("mingxi", record);
                // Passed as text, e.g. row 2 becomes "2".
                bundle.putString("position", position + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listView.setAdapter(adapter);
        showRecords();

        // The three requests run at the same time. Each fills only its own index, so the order in
        // which they return does not matter.
        String base = RequestHelper.getServiceUrlFinance(this);
        loadOptions(base + Constant.getITEM_GROUP() + userid, 0);
        loadOptions(base + Constant.getPAY_TYPE() + userid, 1);
        loadOptions(base + Constant.getREIMBURSEMENT_TYPE() + userid, 2);
    }

    private void readExtras() {
        // Precondition: the intent carries extras.
        Bundle extras = getIntent().getExtras();
        try {
            // A malformed "json" leaves an empty array, which check() rejects as having no
            // records.
            jsons = new JSONArray(extras.getString("json"));
        } catch (JSONException e) {
            jsons = new JSONArray();
        }
        // When "size" is absent, "0" is used; a non-numeric value throws NumberFormatException.
        int size = Integer.parseInt(extras.getString("size", "0"));
        for (int i = 0; i < size; i++) {
            // Every key from "mingxi0" to "mingxi"+(size-1) must hold a record; a missing key
            // would put null into mList.
            mList.add((XiaoFeiJiLu) extras.getSerializable("mingxi" + i));
        }
    }

    /** Refreshes the rows, the list height and the total of the records' RMB amounts. */
    private void showRecords() {
        adapter.refreshModels(mList);
        BXDEditDetailsNoEditXFJLActivity.setListViewHeightBasedOnChildren(listView);
        // BigDecimal keeps the sum exact. Example: "12.5" and "3.456" add up to 15.956, shown as
        // "15.96" after HALF_UP to two places. No records shows "0.00".
        BigDecimal total = BigDecimal.ZERO;
        for (XiaoFeiJiLu record : mList) {
            // Records whose amount StringUtils.isEmpty reports as empty are left out; any other
            // text must parse as a BigDecimal.
            if (!StringUtils.isEmpty(record.getRmbmoney())) {
                total = total.add(new BigDecimal(record.getRmbmoney()));
            }
        }
        txtJine.setText(total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    private void setPicker(int rowId, final int index, final TextView target) {
        findViewById(rowId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until loadOptions has filled this index, a tap only shows a failure tip.
                if (names.get(index) == null) {
                    showTip(getString(R.string.operator_failure));
                    return;
                }
                CustomDialog dialog = new CustomDialog(AddBaoXiaoDanActivity.this, names.get(index), R.layout.dialog_custom,
                        new CustomDialog.OnCustomDialogListener() {
                            @Override
                            public void backI(int i) {
                                // i is a position in names.get(index), the list the dialog shows,
                                // so it indexes ids.get(index) too.
                                target.setText(names.get(index).get(i));
                                selectedIds[index] = ids.get(index).get(i);
                            }
                        });
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            }
        });
    }

    /** GETs one picker list: success "0" with datas [{id, name}]. */
    private void loadOptions(String url, final int index) {
        new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String msg) {
                showTip(getString(R.string.tips_dialog_txt_request_failed));
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    JSONObject object = new JSONObject(info.result);
                    // Only "0" counts as success. getString also turns a numeric 0 into "0", so
                    // that matches as well.
                    if (!"0".equals(object.getString("success"))) {
                        showTip(getString(R.string.operator_failure));
                        return;
                    }
                    JSONArray array = object.getJSONArray("datas");
                    List<String> n = new ArrayList<>();
                    List<String> d = new ArrayList<>();
                    // Each entry needs both name and id. A missing key throws before names.set
                    // runs, so this index stays null and its picker stays closed.
                    for (int i = 0; i < array.length(); i++) {
                        n.add(array.getJSONObject(i).getString("name"));
                        d.add(array.getJSONObject(i).getString("id"));
                    }
                    names.set(index, n);
                    ids.set(index, d);
                } catch (JSONException e) {
                    showTip(getString(R.string.operator_failure));
                }
            }
        });
    }

    /**
     * Pay type, claim type and at least one record are needed. A travel claim ("差旅报销") may not
     * hold records with VAT, as in BXDEditDetailsNoEditXFJLActivity.
     */
    private boolean check() {
        // The item group (index 0) is optional; submit sends "" when it was not picked.
        if (selectedIds[1] == null || selectedIds[2] == null) {
            showTip(getString(R.string.overtime_sel));
            return false;
        }
        // Counts jsons, not mList, because jsons is what gets sent.
        if (jsons.length() == 0) {
            showTip(getString(R.string.operator_failure));
            return false;
        }
        // Compared with the displayed name, so the rule applies only when the server's claim-type
        // name is exactly this text.
        if ("差旅报销".equals(txtType.getText().toString())) {
            for (XiaoFeiJiLu record : mList) {
                String vat = record.getVatMoney();
                // Example: VAT "0" or "0.00" passes, while "6.5" blocks a travel claim.
                if (!StringUtils.isEmpty(vat) && !"null".equals(vat) && Double.parseDouble(vat) > 0) {
                    showTip(getString(R.string.operator_failure));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same body as the edit screen's, for a claim that has no costId yet (editFlag "add").
     * Applicant and payee are the signed-in user; the server knows the department.
     */
    private void submit() {
        JSONObject body = new JSONObject();
        try {
            // Each record gets a detailId equal to its own id. A record without "id" throws, and
            // the catch below stops the submit with a tip.
            for (int i = 0; i < jsons.length(); i++) {
                JSONObject record = jsons.getJSONObject(i);
                record.put("detailId", record.getString("id"));
            }
            String picNum;
            try {
                // Parsing and reprinting normalises the count: " 05 " becomes "5", while "abc" or
                // an empty field becomes "0".
                picNum = String.valueOf(Integer.parseInt(editPicNum.getText().toString().trim()));
            } catch (NumberFormatException e) {
                picNum = "0";
            }
            body.put("language", ((MyApplication) MyApplication.getContext()).getLanguage());
            // Empty because the claim has no costId until the server creates it.
            body.put("costId", "");
            body.put("userId", userid);
            body.put("saveFlag", "save");
            body.put("editFlag", "add");
            body.put("costType", selectedIds[2]);
            body.put("billNum", picNum);
            body.put("applierId", userid);
            body.put("deptId", "");
            body.put("costRemark", editReason.getText().toString());
            body.put("payeeId", userid);
            body.put("payType", selectedIds[1]);
            body.put("assistProject", selectedIds[0] == null ? "" : selectedIds[0]);
            // The records go in as one JSON string inside the body, not as a nested array.
            body.put("datas", jsons.toString());
        } catch (JSONException e) {
            showTip(getString(R.string.operator_failure));
            return;
        }
        RequestParams params = new RequestParams();
        // The whole body travels as a single form field named json.
        params.addBodyParameter("json", body.toString());
        showLoading();
        String url = RequestHelper.getServiceUrlFinance(this) + Constant.getSUBMIT_BAOXIAODAN();
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String msg) {
                dismissAllDialog();
                showTip(getString(R.string.tips_dialog_txt_request_failed));
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                dismissAllDialog();
                try {
                    JSONObject object = new JSONObject(info.result);
                    // The server's msg is toasted on the application context because finish()
                    // follows at once.
                    if ("0".equals(object.getString("success"))) {
                        Toast.makeText(getApplicationContext(), object.getString("msg"), Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                } catch (JSONException e) {
                    // shown as a failure below
                }
                // Reached when success is not "0", a key is missing or the reply is not JSON.
                showTip(getString(R.string.operator_failure));
            }
        });
    }

    private void showTip(String text) {
        // Each call opens a new dialog, so the three picker loads failing at once show three tips.
        new TipsDialog().show(this, text, getString(R.string.tips_dialog_txt_queding));
    }
}
