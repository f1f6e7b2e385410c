/*
 * Shows the approval history of one cost record. During view setup it reads the costId extra,
 * builds a GET URL from the finance service address, the current user id and costId, then shows a
 * loading indicator and sends the request with xUtils HttpUtils. Analytical turns each entry of
 * the response's "datas" array into an Approval and attaches a new ApprovalRecordsListAdapter to
 * the ListView. A failed request, or a response whose success field is not "0", shows a
 * request-failed TipsDialog.
 */
package com.android.zhongzhi.caishui.bxd.details;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.Approval;
import com.android.zhongzhi.caishui.bxd.adapter.ApprovalRecordsListAdapter;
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

public class ApprovalRecordsListActivity extends BaseActivity{
    private SharedPreferences sp;
    private String userid,url,result,costId;
    private List<Approval> mList;
    private RelativeLayout relaBack;
    private ListView listJilu;
    private ApprovalRecordsListAdapter appAdapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_approval_records;
    }

    @Override
    protected void initViews() {
        sp=getSharedPreferences("config",
                Context.MODE_PRIVATE);
        // The user id comes from the User singleton and goes into the request URL.
        userid=User.getInstance().getCaiShuiUserId();
        init();
        // getExtra has to run before the URL is built, because costId is concatenated into it.
        getExtra();
        // Created before the request is sent, so the parsed records have a list to collect into.
        mList=new ArrayList<Approval>();
        // userId and costId are appended as &-separated query parameters after the path from
        // Constant, without URL encoding.
        url= RequestHelper.getServiceUrlFinance(this)+ Constant.getSHENPIJILU()+"&userId="+userid+"&costId="+costId;

        // Both callbacks close this loading indicator with dismissAllDialog before doing anything
        // else.
        showLoading();
        httpdoget(url);

    }

    private void getExtra() {
            costId=getIntent().getExtras().getString("costId");

    }

    private void init() {
        listJilu=(ListView)findViewById(R.id.list_shenpijilu);
        setHeaderTitle(R.string.bao_xiao_guan_li_spjl);
    }
    private void httpdoget(String url) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dismissAllDialog();
                TipsDialog td=new TipsDialog();
                td.show(ApprovalRecordsListActivity.this,
                        getResources().getString(R.string.tips_dialog_txt_request_failed),
                        getResources()
                                .getString(R.string.tips_dialog_txt_zhidaole));

            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissAllDialog();
                // Keeps the raw response body in a field before handing it to the parser.
                result = responseInfo.result;

                System.out.println(result);
                Analytical(result);
            }
        });
    }

    private void Analytical(String result2) {
        // success stays null if the body is not valid JSON or lacks the key, and null fails the
        // "0" check, so the error dialog is shown.
        String success = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result2);
            Log.e("resultt",result2);
            success = jsonObject.getString("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the string "0" counts as success; any other value takes the failure branch.
        if ("0".equals(success)) {

            try {
                // getString throws if any of the seven keys is missing from an entry, and the
                // catch below then skips the adapter setup, so no rows are shown.
                JSONArray array=jsonObject.getJSONArray("datas");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jo1=  array.getJSONObject(i);
                    Approval b=new Approval();
                    b.setAgree(jo1.getString("agree"));
                    b.setApproveOption(jo1.getString("approveOption"));
                    b.setApproverName(jo1.getString("approverName"));
                    b.setApproverType(jo1.getString("approverType"));
                    b.setApproveTime(jo1.getString("approveTime"));
                    b.setRoleName(jo1.getString("roleName"));
                    b.setRoleId(jo1.getString("roleId"));

                    // Records are appended to the list created once in initViews.
                    mList.add(b);
                }
                // The adapter is attached only after the whole array has parsed, and it uses the
                // application context.
                appAdapter=new ApprovalRecordsListAdapter(getApplicationContext(),mList);
                listJilu.setAdapter(appAdapter);

            } catch (Exception e) {

            }
        } else {
            // The same request-failed dialog as a network failure, so the user cannot tell the two
            // cases apart.
            TipsDialog td=new TipsDialog();
            td.show(ApprovalRecordsListActivity.this,
                    getResources().getString(R.string.tips_dialog_txt_request_failed),
                    getResources()
                            .getString(R.string.tips_dialog_txt_zhidaole));;

        }
    }

}
