/*
 * Lists the help questions for one category and opens the detail screen for a tapped row. The
 * category id arrives as the "HELP_CLASSIFY" extra, and fillDatas posts it in encrypted form
 * through Volley to the Q&A URL. The success listener parses the JSON with Gson and swaps the new
 * list into both the field and the adapter. A tapped row's AppHelpData goes to
 * AppHelpDetailsActivity as "HELP_DETAILS". initView must run before fillDatas, so that the
 * adapter exists when the response arrives.
 */
package com.android.zhongzhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.zhongzhi.adapter.AppHelpListAdapter;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.AppHelpData;
import com.android.zhongzhi.bean.AppHelpListData;
import com.android.zhongzhi.encrypt.EncryptUtils;
import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.util.RequestManager;
import com.android.zhongzhi.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppHelpListActivity extends BaseActivity {

    @BindView(R.id.lv_app_help) ListView lv_app_help;
    /**
     * Replaced on each successful response. The click listener indexes into this field, so it must
     * stay in step with the adapter's models.
     */
    private ArrayList<AppHelpData> appHelpListData = new ArrayList<>();
    private AppHelpListAdapter appHelpListAdapter;
    private String classifyID = null;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_app_help_list;
    }

    @Override
    protected void initViews() {
        initView();
        fillDatas();
    }

    private void initView() {
        setHeaderTitle(R.string.app_help);
        appHelpListAdapter = new AppHelpListAdapter(this,appHelpListData);
        lv_app_help.setAdapter(appHelpListAdapter);
        lv_app_help.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent detailsIntent = new Intent();
                detailsIntent.setClass(AppHelpListActivity.this,AppHelpDetailsActivity.class);
                // The clicked position is used directly as an index into the field list. This
                // works because the adapter was refreshed with that same list.
                detailsIntent.putExtra("HELP_DETAILS",appHelpListData.get(i));
                startActivity(detailsIntent);
            }
        });
        // Read before fillDatas queues the request whose getParams posts this value.
        classifyID = getIntent().getStringExtra("HELP_CLASSIFY");
    }

    private void fillDatas() {
        String Url = Constant.getQAInfoUrl(this);
        StringRequest addStringRequest = new StringRequest(Request.Method.POST, Url, getDataListener(), getDataErrorListener()) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the body, so the category is sent as a
                // form field named classify.
                Map<String, String> params = new HashMap<>();
                params.put("classify", EncryptUtils.getEncryptString(classifyID));
                return params;
            }
        };
        RequestManager.addRequest(addStringRequest, this);
    }

    private Response.Listener<String> getDataListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // Dialogs are dismissed before parsing, so the indicator clears even if the body
                // is unusable.
                dismissAllDialog();
                // This local shadows the field, which is why the field is reached explicitly
                // through AppHelpListActivity.this below.
                AppHelpListData appHelpListData = gson.fromJson(response, AppHelpListData.class);
                if (appHelpListData != null) {
                    String message = appHelpListData.getMsg();
                    // When success is false, the list stays as it was and no toast is shown.
                    if (appHelpListData.getSuccess()) {
                        AppHelpListActivity.this.appHelpListData = appHelpListData.getQuestionAnswer();
                        appHelpListAdapter.refreshModels(AppHelpListActivity.this.appHelpListData);
                    }
                } else {
                    // Reached when parsing yields null, as Gson returns for an empty body.
                    Utils.showToast(AppHelpListActivity.this, getString(R.string.interface_failure));
                }
            }
        };
    }

    private Response.ErrorListener getDataErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissAllDialog();
                // The toast shows the interface_error text followed by the Volley error message.
                Utils.showToast(AppHelpListActivity.this, getString(R.string.interface_error) + ":" + volleyError.getMessage());
            }
        };
    }
}
