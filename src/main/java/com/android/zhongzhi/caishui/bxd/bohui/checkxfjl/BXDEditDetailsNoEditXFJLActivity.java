/*
 * Shows an existing expense reimbursement form with its expense records, lets the user change the
 * project group, payment type, cost type, invoice count and remark, and then saves, deletes or
 * views its approval history. Each onResume rebuilds the views, reads the intent extras and starts
 * two independent GET requests. The first, httpdogetCost, fills the header fields, mList and the
 * raw record array jsons. The second, httpdoget, starts a chain of three lookups: project groups,
 * then payment types, then cost types. The item, payType and itemType flags route each response to
 * the right parser and later unlock the matching picker dialog. Submitting validates with checkC
 * and check and then posts the header plus jsons as one JSON form parameter.
 */
package com.android.zhongzhi.caishui.bxd.bohui.checkxfjl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhongzhi.MyApplication;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.XiaoFeiJiLu;
import com.android.zhongzhi.caishui.bxd.details.ApprovalRecordsListActivity;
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

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for reviewing a returned or existing reimbursement form; views are bound in init() on
 * every resume rather than once in initViews().
 */
public class BXDEditDetailsNoEditXFJLActivity extends BaseActivity {
    private static final String TAG = BXDEditDetailsNoEditXFJLActivity.class.getSimpleName();

    // 标题
    private TextView txtTitle;
    // 返回按钮
    private RelativeLayout relaBack;
    // 选择项目组区域
    private RelativeLayout relaXiangmu;
    // 支付方式区域
    private RelativeLayout relaPay;
    // 报销单类型区域
    private RelativeLayout relaType;
    // 员工姓名
    private TextView txtName;

    /**
     * Row that opens the approval history; made visible only when the form came from a reject
     * source.
     */
    private RelativeLayout relaJilu;

    /**
     * Delete button, hidden together with the submit button when a rejected form's server
     * sourceType is "pc".
     */
    private Button btndelete;
    /**
     * Intent source type; "pc" makes the reason, invoice count and the three picker rows
     * non-editable and is handed to the list adapter.
     */
    private String sourceType;
    private LinearLayout ll_pic_num_edit;
    /**
     * Display names and ids for project groups, filled pairwise so that index i in one list
     * matches index i in the other.
     */
    private List<String> listmitemGroup;
    private List<String> listigid;
    /**
     * Cost type names and ids, parallel by index like the project group lists.
     */
    private List<String> listitem;
    private List<String> listiid;
    /**
     * Payment type names and ids, parallel by index; picker callbacks read both lists with the
     * same position.
     */
    private List<String> listmpay;
    private List<String> listpid;
    // 项目组名称
    private TextView txtXiangmuzu;
    // 支付方式
    private TextView txtPay;
    // 发票张数
    private EditText editPicNum;
    // 费用类型
    private TextView txtType;
    // 金额
    private TextView txtJine;
    // 原因
    private EditText editReason;
    // 提交按钮
    private Button btnSubmit;
    // 报销单ListView
    private ListView listBaoxiaodan;

    // 用户ID
    private String userid;

    private SharedPreferences sp;
    // 记录类型
    private String from;
    // 费用报销单id
    private String costId;

    /**
     * Department id taken from the form details and sent back unchanged on submit.
     */
    private String deptId;

    /**
     * Expense records shown in the list; rebuilt from scratch each time the form details arrive.
     */
    private List<XiaoFeiJiLu> mList;

    /**
     * Selected cost type id; first set from the server's costType, then replaced when the user
     * picks from the cost type dialog.
     */
    private String costTypeId;
    /**
     * Selected payment type id; starts as the server's payType and is changed by the payment
     * picker.
     */
    private String payId;

    /**
     * Selected project group id; sent as assistProject only when the project group text is neither
     * empty nor the placeholder.
     */
    private String xiangmuId;
    // 查看
    private BXDXiaoFeiJiLuListAdapter chakanAdapter;

    private String bizhongId;

    /**
     * Value written to saveFlag in the request body; the submit button sets it to "save" just
     * before calling submit().
     */
    private String submitType;

    /**
     * Raw record array from the form details, kept in the same order as mList; submit posts it
     * back, and the delete callback removes entries by index.
     */
    private JSONArray jsons;

    /**
     * Request code passed to startActivityForResult when a record's detail screen is opened.
     */
    private int requestCode;

    // 网络交互结果
    private String result;
    /**
     * Reused for every step of the lookup chain: first project groups, then payment types, then
     * cost types.
     */
    private String url;
    /**
     * Form detail URL, built from the user id and costId in getExtra().
     */
    private String urlCost;
    // 判断
    boolean item = false;
    /**
     * payType is set once the payment list has been parsed; itemType is set after the cost type
     * list. Together with item they tell httpdoget's callback which parser to use and unlock the
     * pickers.
     */
    boolean payType = false;
    boolean itemType = false;

    /**
     * UI language read from the application on each resume and sent in the submit body.
     */
    private String language;

    /**
     * Left empty because init(), run from onResume, does all the view lookup and listener setup.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_baoxiaodan_edit_details;
    }

    /**
     * Runs the whole load again on every resume, including a return from the record detail screen,
     * so the form always shows fresh server data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Read before submit can build its body, which includes the language.
        language = ((MyApplication) MyApplication.getContext()).getLanguage();
        // init() must run before getExtra(), because getExtra() writes into the title, reason,
        // invoice count and picker rows that init() looks up.
        init();
        getExtra();
        // The details request needs urlCost from getExtra(); it runs independently of the lookup
        // chain started below.
        httpdogetCost(urlCost);
        // The flags are cleared before the chain starts so that the first response goes to
        // AnalyticalItem. Left set from an earlier resume, they would send the project group reply
        // to the wrong parser.
        item = false;
        payType = false;
        itemType = false;
        httpdoget(url);
    }

    /**
     * Reads the form id, source, operation and source type from the intent, sets up the title and
     * read-only state, and builds the two request URLs. The extras bundle and BXD_SOURCE must be
     * present, because equals is called on from.
     */
    private void getExtra() {
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = User.getInstance().getCaiShuiUserId();

        Bundle extras = getIntent().getExtras();
        costId = extras.getString("BXD_ID");
        from = extras.getString("BXD_SOURCE");
        String operation = extras.getString("BXD_OPERATION");
        sourceType = extras.getString("BXD_SOURCE_TYPE");
        // ADD or EDIT picks the title; any other operation leaves the title from the layout.
        if ("ADD".equals(operation)) {
            // 新增
            txtTitle.setText(getResources().getString(R.string.title_baoxiaodan_add));
        } else if ("EDIT".equals(operation)) {
            // 编辑
            txtTitle.setText(getResources().getString(R.string.title_baoxiaodan_edit));
        }

        // For pc-sourced forms the editable fields lose focus ability and the pickers stop taking
        // clicks. The details title then replaces the one chosen above.
        if ("pc".equals(sourceType)) {
            editReason.setFocusable(false);
            editPicNum.setFocusable(false);
            relaXiangmu.setClickable(false);
            relaPay.setClickable(false);
            relaType.setClickable(false);
            txtTitle.setText(getResources().getString(R.string.title_baoxiaodan_details));
        }

        // The Chinese reject label is matched exactly and the English one ignoring case; only
        // those sources show the approval history row.
        if (from.equals("驳回") || "Reject".equalsIgnoreCase(from)) {
            relaJilu.setVisibility(View.VISIBLE);
        } else {
            relaJilu.setVisibility(View.GONE);
        }

        // The user id is appended straight after the constant path, and the detail URL adds costId
        // as a further query parameter.
        url = RequestHelper.getServiceUrlFinance(BXDEditDetailsNoEditXFJLActivity.this) + Constant.getITEM_GROUP() + userid;
        Log.e(TAG, "项目组 ：" + url);
        urlCost = RequestHelper.getServiceUrlFinance(BXDEditDetailsNoEditXFJLActivity.this) + Constant.getGET_LIST_XIANG() + userid + "&costId=" + costId;
        Log.e(TAG, "报销单详细信息：" + urlCost);

    }

    /**
     * 初始化
     */
    private void init() {
        // Container around the invoice count field; tapping it forces the field through a focus
        // change.
        ll_pic_num_edit = findViewById(R.id.ll_pic_num_edit);
        txtTitle = findViewById(R.id.xiaofeijiluActivity_title);
        relaBack = findViewById(R.id.getBack);
        relaXiangmu = findViewById(R.id.rela_baoxiaodan_xiangmuzu);
        relaPay = findViewById(R.id.rela_baoxiaodan_zhifu);
        relaType = findViewById(R.id.rela_baoxiaodan_type);
        txtName = findViewById(R.id.tv_baoxiaodan_name);
        // Lets the name label take focus, so the invoice field can lose focus to it and run its
        // normalisation.
        txtName.setFocusableInTouchMode(true);
        btndelete = findViewById(R.id.btn_caogao_delete);
        relaJilu = findViewById(R.id.rela_shenpijilu);
        txtXiangmuzu = findViewById(R.id.tv_baoxiaodan_xiangmuzu);
        txtPay = findViewById(R.id.tv_baoxiaodan_zhifu);
        editPicNum = findViewById(R.id.et_baoxiaodan_zhang_edit);
        txtType = findViewById(R.id.tv_baoxiaodan_type);
        txtJine = findViewById(R.id.tv_baoxiaodan_jine);
        editReason = findViewById(R.id.edit_baoxiaodan_reason);
        btnSubmit = findViewById(R.id.btn_baoxiaodan_submit);
        listBaoxiaodan = findViewById(R.id.list_baoxiaodan_baoxiaodan);

        // 发票张数修改参数
        ll_pic_num_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus first makes requestFocus produce a fresh gain of focus even when
                // the field already had it, so each tap clears the text and opens the keyboard.
                editPicNum.clearFocus();
                editPicNum.requestFocus();
            }
        });
        editPicNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus the old count is wiped so the user types a new one. On losing
                // focus an empty value becomes "0" and any other value passes through
                // StringUtils.getNo0BeginningNum.
                if (hasFocus) {
                    editPicNum.setText("");
                    // 得到InputMethodManager的实例
                    InputMethodManager imm = (InputMethodManager) editPicNum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 显示软键盘
                    imm.showSoftInput(editPicNum, 0);
                } else {
                    String picNum = editPicNum.getText().toString();
                    if (StringUtils.isEmpty(picNum)) {
                        editPicNum.setText("0");
                    } else {
                        editPicNum.setText(StringUtils.getNo0BeginningNum(picNum));
                    }
                }
            }
        });

        // 返回
        relaBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 选择项目组
        relaXiangmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only after AnalyticalItem has set item, meaning listmitemGroup
                // and listigid are filled. Otherwise a failure tip is shown.
                if (item) {
                    CustomDialog customDialog = new CustomDialog(BXDEditDetailsNoEditXFJLActivity.this, listmitemGroup,
                            R.layout.dialog_custom, new CustomDialog.OnCustomDialogListener() {
                        @Override
                        public void backI(int i) {
                            // The chosen position indexes both the name list and the id list,
                            // which relies on the two being filled in the same order.
                            txtXiangmuzu.setText(listmitemGroup.get(i));
                            xiangmuId = listigid.get(i);

                        }
                    });
                    customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    customDialog.show();
                } else {
                    TipsDialog tipsDialog = new TipsDialog();
                    tipsDialog.show(BXDEditDetailsNoEditXFJLActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
                }
            }
        });
        // 支付方式列表
        relaPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enabled once the second lookup has been parsed and payType set; before that the
                // tip dialog is shown.
                if (payType) {
                    CustomDialog customDialog = new CustomDialog(BXDEditDetailsNoEditXFJLActivity.this, listmpay, R.layout.dialog_custom,
                            new CustomDialog.OnCustomDialogListener() {
                        @Override
                        public void backI(int i) {
                            txtPay.setText(listmpay.get(i));
                            payId = listpid.get(i);

                        }
                    });
                    customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    customDialog.show();
                } else {
                    TipsDialog tipsDialog = new TipsDialog();
                    tipsDialog.show(BXDEditDetailsNoEditXFJLActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
                }
            }
        });
        // 费用类型
        relaType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enabled only when the third lookup, cost types, has been parsed.
                if (itemType) {
                    CustomDialog customDialog = new CustomDialog(BXDEditDetailsNoEditXFJLActivity.this, listitem, R.layout.dialog_custom,
                            new CustomDialog.OnCustomDialogListener() {
                        @Override
                        public void backI(int i) {
                            txtType.setText(listitem.get(i));
                            costTypeId = listiid.get(i);
                        }
                    });
                    customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    customDialog.show();
                } else {
                    TipsDialog tipsDialog = new TipsDialog();
                    tipsDialog.show(BXDEditDetailsNoEditXFJLActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
                }
            }
        });

        // 提交
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog opens before validation, so each failing check in checkC and
                // check closes it again. On success, httpdopost's callbacks close it.
                showLoading();

                // checkC runs first (records present and the travel VAT rule), then check (pay and
                // cost type chosen).
                if (checkC()){
                    if (check()) {
                        submitType = "save";
                        submit();
                    }
                }
            }
        });

        // 审批记录
        relaJilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bun = new Bundle();
                bun.putString("costId", costId);
                intent.putExtras(bun);
                // 点击直接跳转
                intent.setClass(getApplicationContext(), ApprovalRecordsListActivity.class);
                startActivity(intent);
            }
        });

        // 删除草稿
        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds the delete URL from the user id and the current costId, in the same query
                // format as the detail URL.
                String urlDel = RequestHelper.getServiceUrlFinance(BXDEditDetailsNoEditXFJLActivity.this) + Constant.getDELETE_CAOGAO() + userid + "&costId=" + costId;

                httpdodelete(urlDel);
            }
        });
    }

    /**
     * Returns false when there are no records. When the cost type text is exactly "差旅报销", it also
     * returns false if any record has a positive vatMoney. Example: records with vatMoney "" and
     * "12.5" fail on the second, because 12.5 > 0, while "" or "0" counts as 0 and passes. Each
     * failure shows a tip and closes the loading dialog.
     */
    private boolean checkC(){
        if (jsons == null || jsons.length() == 0) {
            TipsDialog tipsDialog = new TipsDialog();
            tipsDialog.show(BXDEditDetailsNoEditXFJLActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
            dismissAllDialog();
            return false;
        } else {
            // The rule is keyed on the displayed cost type text, not on costTypeId, so it follows
            // whatever the picker or server last wrote into txtType.
            if (txtType.getText().toString().equals("差旅报销")) {
                for (int i = 0; i < mList.size(); i++) {
                    XiaoFeiJiLu record = mList.get(i);
                    double moneyShow = 0;
                    String moneyString = record.getVatMoney();
                    if (!StringUtils.isEmpty(moneyString)) {
                        moneyShow = Double.parseDouble(moneyString);
                    }
                    if (moneyShow > 0) {
                        TipsDialog tipsDialog = new TipsDialog();
                        tipsDialog.show(BXDEditDetailsNoEditXFJLActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
                        dismissAllDialog();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // 提交方法
    private void submit() {
        Log.e("id", userid);
        // 费用记录POST
        JSONArray json = new JSONArray();
        // Each record object gets a detailId copied from its own id before it is put into the
        // outgoing array at the same index.
        for (int i = 0; i < jsons.length(); i++) {
            try {
                JSONObject temJson = jsons.getJSONObject(i);
                temJson.put("detailId", temJson.getString("id"));
                json.put(i, temJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("language", language);
            jsonBody.put("costId", costId);
            jsonBody.put("userId", userid);
            jsonBody.put("saveFlag", submitType);
            jsonBody.put("editFlag", "edit");
            jsonBody.put("costType", costTypeId);
            String picnum = editPicNum.getText().toString();
            // An empty count is sent as "0". A positive number goes through getNo0BeginningNum, so
            // "007" is normalised, while a value whose BigInteger sign is zero, such as "000", is
            // sent as typed.
            if (StringUtils.isEmpty(picnum)) {
                picnum = "0";
            } else {
                if (new BigInteger(picnum).signum() > 0) {
                    picnum = StringUtils.getNo0BeginningNum(picnum);
                }
            }
            jsonBody.put("billNum", picnum);
            jsonBody.put("applierId", userid);
            jsonBody.put("deptId", deptId);
            jsonBody.put("costRemark", editReason.getText().toString());
            jsonBody.put("payeeId", userid);
            jsonBody.put("payType", payId);
            String assistProject = txtXiangmuzu.getText().toString();
            // The placeholder text or an empty label means no project group, so an empty string is
            // sent instead of the stale xiangmuId.
            if (assistProject.equals("请选择") || assistProject.equals("") || assistProject == null || assistProject.length() == 0) {

                jsonBody.put("assistProject", "");
            } else {
                jsonBody.put("assistProject", xiangmuId);

            }
            // Records are sent as a JSON string inside the body, not as a nested array.
            jsonBody.put("datas", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonP = jsonBody.toString();
        RequestParams params = new RequestParams();
        // The whole body travels as one form field named json.
        params.addBodyParameter("json", jsonP);

        String urlS = RequestHelper.getServiceUrlFinance(BXDEditDetailsNoEditXFJLActivity.this) + Constant.getSUBMIT_BAOXIAODAN();
        Log.e(TAG, "提交报销单" + urlS);
        httpdopost(urlS, params);

    }

    // 判断
    private boolean check() {

        String strPay = txtPay.getText().toString();
        // 支付方式
        if (strPay.equals("请选择") || strPay == null || strPay.length() == 0) {
            TipsDialog tipsDialog = new TipsDialog();
            tipsDialog.show(BXDEditDetailsNoEditXFJLActivity.this, getString(R.string.overtime_sel), getResources().getString(R.string.tips_dialog_txt_queding));
            dismissAllDialog();
            return false;
        }
        //费用类型
        String strT = txtType.getText().toString();

        if (strT.equals("请选择") || strT == null || strT.length() == 0) {
            TipsDialog tipsDialog = new TipsDialog();
            tipsDialog.show(BXDEditDetailsNoEditXFJLActivity.this, getString(R.string.overtime_sel), getResources().getString(R.string.tips_dialog_txt_queding));
            dismissAllDialog();
            return false;
        }
        if (jsons == null || jsons.length() == 0) {
            TipsDialog tipsDialog = new TipsDialog();
            tipsDialog.show(BXDEditDetailsNoEditXFJLActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
            dismissAllDialog();
            return false;
        }
        return true;
    }

    //网络请求项目组——支付方式——费用类型
    private void httpdoget(String url) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET,
                url,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissAllDialog();
                        TipsDialog tipsDialog = new TipsDialog();
                        tipsDialog.show(BXDEditDetailsNoEditXFJLActivity.this, getResources().getString(R.string.tips_dialog_txt_request_failed), getResources().getString(R.string.tips_dialog_txt_queding));

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        result = arg0.result;
                        Log.e(TAG, result);
                        // payType is tested first because after the second step both item and
                        // payType are true, and that state must route to the cost type parser.
                        if (payType) {
                            //费用类型
                            AnalyticalItemType(result);
                            itemType = true;
                        } else if (item) {
                            //支付方式
                            AnalyticalPay(result);
                            // Set after AnalyticalPay has already started the cost type request,
                            // so the chain depends on this flag being true by the time that reply
                            // is handled.
                            payType = true;
                        } else {
                            //项目组
                            AnalyticalItem(result);
                        }

                    }
                });
    }


    // 网络请求获取费用
    private void httpdogetCost(String url) {
        // Uses a 10000 ms connection timeout. A cache expiry of 0 keeps every resume from reusing
        // a cached GET reply, so edits made elsewhere are seen.
        HttpUtils httpUtils = new HttpUtils(10000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET,
                url,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        TipsDialog tipsDialog = new TipsDialog();
                        tipsDialog.show(BXDEditDetailsNoEditXFJLActivity.this, getResources().getString(R.string.tips_dialog_txt_request_failed), getResources().getString(R.string.tips_dialog_txt_queding));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        result = arg0.result;
                        Log.e(TAG, result);
                        AnalyticalCost(result);
                    }
                });
    }

    // 解析项目组数据
    private void AnalyticalItem(String result) {

        String success = null;
        JSONArray array = null;

        JSONObject object = null;
        try {
            object = new JSONObject(result);
            success = object.getString("success");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 0为成功
        if ("0".equals(success)) {
            // item is set before the next request goes out, so httpdoget's callback treats the
            // next reply as payment types.
            item = true;
            try {
                array = object.getJSONArray("datas");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listmitemGroup = new ArrayList<>();
            listigid = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject temp = array.getJSONObject(i);

                    listmitemGroup.add(temp.getString("name"));
                    listigid.add(temp.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // url is overwritten here so the next step uses the payment type endpoint.
            url = RequestHelper.getServiceUrlFinance(BXDEditDetailsNoEditXFJLActivity.this) + Constant.getPAY_TYPE() + userid;
            httpdoget(url);
            Log.e(TAG, "项目组取回：" + url);
        } else {
            item = false;
            TipsDialog tipsDialog = new TipsDialog();
            tipsDialog.show(BXDEditDetailsNoEditXFJLActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
            dismissAllDialog();
        }
    }

    // 解析费用类型数据
    private void AnalyticalItemType(String result) {
        String success = null;
        JSONArray array = null;
        JSONObject object = null;
        try {
            object = new JSONObject(result);
            success = object.getString("success");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ("0".equals(success)) {

            try {
                array = object.getJSONArray("datas");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listitem = new ArrayList<>();
            listiid = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject temp = array.getJSONObject(i);
                    listitem.add(temp.getString("name"));
                    listiid.add(temp.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            TipsDialog tipsDialog = new TipsDialog();
            tipsDialog.show(BXDEditDetailsNoEditXFJLActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
        }
        dismissAllDialog();
    }

    // 解析支付方式数据
    private void AnalyticalPay(String result) {
        String success = null;
        JSONArray array = null;
        JSONObject object = null;
        try {
            object = new JSONObject(result);
            success = object.getString("success");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ("0".equals(success)) {
            try {
                array = object.getJSONArray("datas");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listmpay = new ArrayList<>();
            listpid = new ArrayList<>();
            Log.e("pay", array.toString());
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject temp = array.getJSONObject(i);

                    listmpay.add(temp.getString("name"));
                    listpid.add(temp.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            url = RequestHelper.getServiceUrlFinance(BXDEditDetailsNoEditXFJLActivity.this) + Constant.getREIMBURSEMENT_TYPE() + userid;
            Log.e(TAG, "报销单类型信息取回：" + url);
            httpdoget(url);

        } else {
            TipsDialog tipsDialog = new TipsDialog();
            tipsDialog.show(BXDEditDetailsNoEditXFJLActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
            dismissAllDialog();
        }
    }

    // 解析费用数据
    private void AnalyticalCost(String result) {
        JSONArray array = null;
        JSONObject object = null;
        mList = new ArrayList<>();
        String success = null;
        try {
            object = new JSONObject(result);
            success = object.getString("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ("0".equals(success)) {
            try {
                array = object.getJSONArray("datas");
                // Each entry of datas rewrites the header fields and jsons, while its records are
                // appended to mList. With one entry, jsons and mList hold the same records in the
                // same order.
                for (int j = 0; j < array.length(); j++) {
                    JSONObject objectCode = array.getJSONObject(j);
                    JSONArray recordArray = objectCode.getJSONArray("list");
                    jsons = objectCode.getJSONArray("list");
                    Log.e("outer", objectCode.toString());
                    // A rejected form whose server sourceType is pc gets no delete or submit
                    // button, so it is view-only here.
                    if ((from.equals("驳回") || from.equals("Reject")) && objectCode.getString("sourceType").equals("pc")) {
                        btndelete.setVisibility(View.GONE);
                        btnSubmit.setVisibility(View.GONE);
                    }
                    deptId = objectCode.getString("deptId");
                    costTypeId = objectCode.getString("costType");
                    payId = objectCode.getString("payType");
                    xiangmuId = objectCode.getString("assistProject");
                    txtName.setText(objectCode.getString("deptName") + "-" + objectCode.getString("applierName"));
                    String strXiang = objectCode.getString("assistProjectName");
                    // A JSON null comes back from getString as the text "null", so it is shown as
                    // an empty label.
                    if (strXiang.length() == 0 || strXiang.equals("null") || strXiang == null) {

                        txtXiangmuzu.setText("");
                    } else {

                        txtXiangmuzu.setText(objectCode.getString("assistProjectName"));
                    }
                    String strPay = objectCode.getString("payTypeTxt");
                    if (strPay == null || strPay.length() == 0) {
                        txtPay.setText("");
                    } else {
                        txtPay.setText(strPay);
                    }

                    // 发票张数
                    String billNum = objectCode.getString("billNum");
                    // A missing count shows "0", matching what the focus listener and submit do
                    // for an empty field.
                    if (StringUtils.isEmpty(billNum)) {
                        editPicNum.setText("0");
                    } else {
                        editPicNum.setText(billNum);
                    }

                    //费用类型
                    String strT = objectCode.getString("costTypeName");
                    if (strT == null || strT.length() == 0) {
                        txtType.setText("");
                    } else {
                        txtType.setText(strT);
                    }
                    //报销单总金额
                    txtJine.setText(objectCode.getString("payMoney"));

                    //原因
                    String txt = objectCode.getString("costRemark");
                    if (txt.length() == 0 || txt.equals("null") || txt == null) {
                        editReason.setText("");
                    } else {
                        editReason.setText(objectCode.getString("costRemark"));
                    }
                    for (int i = 0; i < recordArray.length(); i++) {
                        JSONObject recordJson = recordArray.getJSONObject(i);
                        XiaoFeiJiLu record = new XiaoFeiJiLu();
                        record.setId(recordJson.getString("id"));
                        record.setCurrency(recordJson.getString("currency"));
                        record.setCurrencyTxt(recordJson.getString("currencyTxt"));
                        record.setRmbmoney(recordJson.getString("rmbmoney"));
                        record.setProjectId(recordJson.getString("projectId"));
                        record.setProjectName(recordJson.getString("projectName"));
                        record.setRemark(recordJson.getString("remark"));
                        record.setVatMoney(recordJson.getString("vatMoney"));
                        record.setEndAddr(recordJson.getString("endAddr"));
                        record.setEndDate(recordJson.getString("endDate"));
                        record.setExchangeRate(recordJson.getString("exchangeRate"));
                        record.setFmoney(recordJson.getString("fmoney"));

                        record.setStartAddr(recordJson.getString("startAddr"));
                        record.setStartDate(recordJson.getString("startDate"));

                        record.setPicNum(recordJson.getString("picNum"));

                        // picIds is a JSON null when a record has no pictures, so that case
                        // becomes an empty list. Otherwise each array element is cast to String.
                        if (recordJson.getString("picIds").equals("null")) {
                            record.setPicIds(new ArrayList<String>());

                        } else {
                            JSONArray tem = recordJson.getJSONArray("picIds");
                            ArrayList<String> listPhoto = new ArrayList<>();
                            for (int k = 0; k < tem.length(); k++) {
                                String photo = (String) tem.get(k);
                                listPhoto.add(photo);
                            }
                            record.setPicIds(listPhoto);
                        }

                        mList.add(record);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("asdasd", e.toString());
            }

            // The delete callback removes index j from the adapter's list, rebuilds jsons without
            // index j and refreshes the list. Example: deleting j = 1 of records A, B, C leaves A,
            // C in both, keeping them aligned for submit.
            chakanAdapter = new BXDXiaoFeiJiLuListAdapter(BXDEditDetailsNoEditXFJLActivity.this, mList, new BXDXiaoFeiJiLuListAdapter.BXDCostDetailsDeleteListener() {

                @Override
                public void back(List<XiaoFeiJiLu> list, int j) {

                    list.remove(j);

                    JSONArray json = new JSONArray();
                    for (int i = 0; i < jsons.length(); i++) {
                        if (i != j) {
                            try {
                                json.put(jsons.get(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    jsons = json;
                    chakanAdapter.refreshModels(list);
                }
            }, new BXDXiaoFeiJiLuListAdapter.MingXiGetListener() {

                // Opens the record detail screen with the record and its position as a string. The
                // refetch in onResume reloads this form when the user comes back.
                @Override
                public void back(XiaoFeiJiLu xiaoFeiJiLu, int position) {
                    Intent intent = new Intent();
                    intent.setClass(BXDEditDetailsNoEditXFJLActivity.this, BXDXiaoFeiJiLuDetailsActivity.class);
                    Bundle xiaofeiBun = new Bundle();
                    xiaofeiBun.putSerializable("mingxi", xiaoFeiJiLu);
                    xiaofeiBun.putString("position", position + "");
                    intent.putExtras(xiaofeiBun);
                    startActivityForResult(intent, requestCode);
                }
            }, sourceType);

            listBaoxiaodan.setAdapter(chakanAdapter);
            // Resized after setAdapter because the height is computed from the adapter's rows.
            setListViewHeightBasedOnChildren(listBaoxiaodan);

        } else {
            TipsDialog tipsDialog = new TipsDialog();
            tipsDialog.show(BXDEditDetailsNoEditXFJLActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
            dismissAllDialog();
        }


    }

    // 上传数据
    private void httpdopost(String url, RequestParams params) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissAllDialog();
                TipsDialog tipsDialog = new TipsDialog();
                tipsDialog.show(BXDEditDetailsNoEditXFJLActivity.this, getResources().getString(R.string.tips_dialog_txt_request_failed), getResources().getString(R.string.tips_dialog_txt_queding));
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                result = arg0.result;
                Log.e("result", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String success = object.getString("success");
                    if (success.equals("0")) {
                        Toast.makeText(getApplicationContext(), object.getString("msg"), Toast.LENGTH_SHORT).show();
                        dismissAllDialog();
                        finish();
                    } else {
                        dismissAllDialog();
                        TipsDialog tipsDialog = new TipsDialog();
                        tipsDialog.show(BXDEditDetailsNoEditXFJLActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissAllDialog();
                    TipsDialog tipsDialog = new TipsDialog();
                    tipsDialog.show(BXDEditDetailsNoEditXFJLActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
                }

            }
        });
    }

    //网络请求删除
    private void httpdodelete(String url) {
        HttpUtils httpUtils = new HttpUtils();
        Log.e(TAG, "httpdodelete: " + url);
        httpUtils.send(HttpRequest.HttpMethod.GET,
                url,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissAllDialog();
                        TipsDialog tipsDialog = new TipsDialog();
                        tipsDialog.show(BXDEditDetailsNoEditXFJLActivity.this, getResources().getString(R.string.tips_dialog_txt_request_failed), getResources().getString(R.string.tips_dialog_txt_queding));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // Closed before parsing so every response path, including a JSON error,
                        // leaves no loading dialog.
                        dismissAllDialog();
                        result = arg0.result;
                        Log.e(TAG, result);
                        try {
                            JSONObject object = new JSONObject(result);
                            String success = object.getString("success");
                            // 0为成功
                            if (success.equals("0")) {
                                TipsDialog tipsDialog = new TipsDialog();
                                tipsDialog.show(BXDEditDetailsNoEditXFJLActivity.this, getString(R.string.bao_xiao_guan_li_sccg),
                                        getResources().getString(R.string.tips_dialog_txt_queding));
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), object.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }



    // 调节listView 的高度
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Height is the sum of the rows plus one divider between each pair, so the ListView shows
        // every row without scrolling itself. Example: 3 rows of 120 px with a 2 px divider give
        // 360 + 2 × 2 = 364. With no rows no divider is counted, so the result is 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
