/*
 * Shows a paged, pull-to-refresh list of expense records, ten per page, for the current user with
 * the costStatus value fixed in the URL. Each onResume and each pull-down reloads page 0 through
 * httpdoget and Analytical, which replace mList and build a new adapter wired to a delete
 * callback. A pull-up loads the next page through httpdoRefresh and AnalyticalRe, which append to
 * mList and refresh that same adapter. pageIndex is shared state: it is raised before a next-page
 * request and lowered again when that request fails or the server does not answer success.
 * Deleting a row goes through httpdodelete, which removes the row from mList only after the server
 * confirms.
 */
package com.android.zhongzhi.caishui.bxd.edit;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.DaiShenPi;
import com.android.zhongzhi.caishui.bxd.adapter.BoHuiBXDListAdapter;
import com.android.zhongzhi.net.RequestHelper;
import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.view.TipsDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

public class BoHuiListActivity extends BaseActivity {


    private SharedPreferences sp;
    private PullToRefreshListView listBoHui;
    private List<DaiShenPi> mList;
    private String result;
    private String url;
    private String urlget;
    private int pageIndex = 0;

    private String userid;
    private BoHuiBXDListAdapter bohuiBXDListAdapter;
    private static final String TAG = "BoHuiListActivity";

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_bxdlist_bohui;
    }

    @Override
    protected void initViews() {
        sp = this.getSharedPreferences("config", BaseActivity.MODE_PRIVATE);
        userid = User.getInstance().getCaiShuiUserId();
        // The URL ends with "pageIndex=" so each caller appends the page number, e.g. page 2 gives
        // "...&pageIndex=2". pageCount=10 matches the 10 used in the pull-up check.
        url = RequestHelper.getServiceUrlFinance(this) + Constant.getGET_LIST() + userid + "&costStatus=30300020&pageCount=10&pageIndex=";
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        // Resetting to page 0 makes every return to the screen replace the list with the first
        // page rather than append to it.
        pageIndex = 0;
        urlget = url + pageIndex;
        httpdoget(urlget);
    }

    private void init() {
        setHeaderTitle(R.string.bao_xiao_guan_li_bh);
        listBoHui = (PullToRefreshListView) this.findViewById(R.id.list_bohui);
        // BOTH enables pull-down, which reloads page 0, and pull-up, which requests the next page.
        listBoHui.setMode(PullToRefreshBase.Mode.BOTH);
        listBoHui.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 0;
                urlget = url + pageIndex;
                httpdoget(urlget);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only load the next page when the current pages (10 items each) are full
                if (mList != null && mList.size() >= ((pageIndex + 1) * 10)) {
                    // Example: with pageIndex 1 and 20 items loaded, 20 >= 20, so page 2 is
                    // requested. With 17 items, 17 < 20 and the no-more toast is shown instead.
                    // Before the first load mList is null and nothing is requested.
                    pageIndex++;
                    urlget = url + pageIndex;
                    httpdoRefresh(urlget);
                } else {
                    // No request is made on this path, so the refresh indicator has to be stopped
                    // here.
                    new FinishRefresh().execute();
                    Utils.showToast(BoHuiListActivity.this, getString(R.string.no_more));
                }
            }


        });
    }

    // Ends the pull-to-refresh animation on the UI thread
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void result) {
            listBoHui.onRefreshComplete();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }

    private void httpdoget(String URL) {
        // Passes a 10000 ms timeout, and cache expiry 0 stops a cached GET response from being
        // reused, so each refresh reaches the server.
        HttpUtils httpUtils = new HttpUtils(10000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        Log.e(TAG, URL);
        httpUtils.send(HttpRequest.HttpMethod.GET, URL, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissAllDialog();
                new FinishRefresh().execute();
                TipsDialog dialog = new TipsDialog();
                dialog.show(BoHuiListActivity.this, getString(R.string.interface_failure), getResources().getString(R.string.tips_dialog_txt_queding));

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dismissAllDialog();
                new FinishRefresh().execute();
                // The body is kept in the shared result field, which the other request callbacks
                // also overwrite.
                result = arg0.result;
                Log.e(TAG, result);
                Analytical(result);
            }
        });
    }

    /**
     * Used only for pull-up pages. Unlike httpdoget, its success path leaves stopping the refresh
     * indicator to AnalyticalRe.
     */
    private void httpdoRefresh(String URL) {
        HttpUtils httpUtils = new HttpUtils(10000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, URL, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissAllDialog();
                // Undoes the increment made before the request, so the next pull-up asks for the
                // same page again.
                pageIndex--;
                new FinishRefresh().execute();
                TipsDialog dialog = new TipsDialog();
                dialog.show(BoHuiListActivity.this, getString(R.string.interface_failure), getResources().getString(R.string.tips_dialog_txt_queding));
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dismissAllDialog();
                result = arg0.result;
                AnalyticalRe(result);
            }
        });
    }

    /**
     * Builds the list from a first-page response. Only a "success" value of "0" is treated as
     * success. If the body is not valid JSON, success stays null and neither the list nor the
     * adapter is touched.
     */
    private void Analytical(String result) {
        String success = null;
        JSONArray datas = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            success = jsonObject.getString("success");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if ("0".equals(success)) {
            try {
                datas = jsonObject.getJSONArray("datas");
                Log.e("outer", datas.toString());
                mList = AnalyticalArr(datas);
                // A new adapter is created on every first-page load. The delete callback looks the
                // row up by pos in this activity's mList, not in the list passed to it.
                bohuiBXDListAdapter = new BoHuiBXDListAdapter(this, mList, getString(R.string.bao_xiao_guan_li_bh), new BoHuiBXDListAdapter.BoHuiDeleteListener() {
                    @Override
                    public void back(List<DaiShenPi> mList, final int pos, final Button btndelete) {
                        DaiShenPi data = new DaiShenPi();
                        data = BoHuiListActivity.this.mList.get(pos);

                        // Records whose sourceType is "pc" are not deleted here: a tip is shown
                        // and the delete button is hidden. Every other record triggers a delete
                        // request by its costId.
                        if(data.getSourceType().equals("pc"))
                        {
                            TipsDialog dialog = new TipsDialog();
                            dialog.show(BoHuiListActivity.this, getResources().getString(R.string.bohui_list_del_tips), getResources().getString(R.string.tips_dialog_txt_queding));
                            btndelete.setVisibility(View.GONE);
                        }else
                        {
                            String costId = data.getCostId();
                            // This local url shadows the list URL field. It is built from the
                            // delete endpoint, the user id and the costId.
                            String url = RequestHelper.getServiceUrlFinance(BoHuiListActivity.this)
                                + Constant.getDELETE_CAOGAO()
                                + userid + "&costId=" + costId;
                            httpdodelete(url, pos);
                        }

                    }
                });
                listBoHui.setAdapter(bohuiBXDListAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends a next-page response to mList and refreshes the existing adapter. It relies on
     * Analytical having already set mList and bohuiBXDListAdapter.
     */
    private void AnalyticalRe(String result) {
        String success = null;
        JSONObject jsonObject = null;
        JSONArray datas = null;
        try {
            jsonObject = new JSONObject(result);
            success = jsonObject.getString("success");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if ("0".equals(success)) {
            try {
                datas = jsonObject.getJSONArray("datas");
                Log.e("outer", datas.toString());
                List<DaiShenPi> mList2 = AnalyticalArr(datas);
                for (int i = 0; i < mList2.size(); i++) {
                    mList.add(mList2.get(i));
                }
                bohuiBXDListAdapter.refreshModels(mList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            new FinishRefresh().execute();
            Utils.showToast(BoHuiListActivity.this, getString(R.string.no_more));
            // A non-success answer lowers pageIndex so the page counter matches the rows actually
            // loaded.
            pageIndex--;
        }
        // Stops the pull-up indicator for every outcome of this page request.
        new FinishRefresh().execute();
    }

    /**
     * Maps each element of datas to a DaiShenPi. A JSONException on any element ends the loop, and
     * the items parsed before it are returned without the failing one.
     */
    private List<DaiShenPi> AnalyticalArr(JSONArray datas) {
        JSONObject jsonObject = null;
        List<DaiShenPi> mList = new ArrayList<DaiShenPi>();

        JSONObject jsonObjects = null;

        try {
            for (int i = 0; i < datas.length(); i++) {
                jsonObject = datas.getJSONObject(i);
                DaiShenPi data = new DaiShenPi();
                data.setApplierDate(jsonObject.getString("applierDate"));
                data.setCostId(jsonObject.getString("id"));
                // The costTypeName value is stored through setCreatePerName.
                data.setCreatePerName(jsonObject.getString("costTypeName"));
                data.setHasVoucher(jsonObject.getString("count"));
                data.setTotalMoney(jsonObject.getString("totalMoney"));
                data.setSourceType(jsonObject.getString("sourceType"));
                JSONArray jarr = jsonObject.getJSONArray("approvalRecordList");
                // Only the first approval record is read. An empty approvalRecordList throws here
                // and ends parsing at this item.
                jsonObjects = jarr.getJSONObject(0);
                data.setAgree(jsonObjects.getString("agree"));
                data.setRoleName(jsonObjects.getString("roleName"));
                data.setRoleId(jsonObjects.getString("roleId"));
                data.setApproveTime(jsonObjects.getString("approveTime"));
                data.setApproverName(jsonObjects.getString("approverName"));
                mList.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mList;
    }

    private void httpdodelete(String url, final int listpos) {
        // The default HttpUtils is used, without the 10000 ms timeout or the cache setting of the
        // list requests.
        HttpUtils httpUtils = new HttpUtils();
        Log.e(TAG, url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissAllDialog();
                TipsDialog dialog = new TipsDialog();
                dialog.show(BoHuiListActivity.this, getString(R.string.interface_failure), getResources().getString(R.string.tips_dialog_txt_queding));
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dismissAllDialog();
                result = arg0.result;
                Log.e(TAG, result);
                JSONObject jsonobj;
                try {
                    jsonobj = new JSONObject(result);
                    if (jsonobj.getString("success").equals("0")) {
                        TipsDialog dialog = new TipsDialog();
                        dialog.show(BoHuiListActivity.this, getString(R.string.bao_xiao_guan_li_sccg), getResources().getString(R.string.tips_dialog_txt_queding));

                        // listpos is the adapter position given to the delete callback. Removing
                        // it shifts every later row down by one before the adapter is refreshed.
                        mList.remove(listpos);
                        bohuiBXDListAdapter.refreshModels(mList);
                    } else {
                        // On a non-"0" answer the server's msg text is shown and the list is left
                        // unchanged.
                        Toast.makeText(getApplicationContext(), jsonobj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
