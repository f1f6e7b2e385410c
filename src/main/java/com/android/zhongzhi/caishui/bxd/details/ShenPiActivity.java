/*
 * Loads two paged expense-approval lists, pending and approved, into a two-page ViewPager and lets
 * the user approve or reject the checked pending items. Each load of the pending list is chained
 * to a load of the approved list: httpdoget reads the shared Dai flag to choose the parser, and
 * AnalyticalD fetches the approved list after it finishes. Pull-up paging keeps a zero-based page
 * index for each list and appends to mListD or mListY. The static DaiShenPiListAdapter.selectList
 * holds one checkbox flag for each index of mListD, and the approve and reject buttons turn the
 * checked indices into a comma-joined costIds POST. A successful POST reloads both lists.
 */
package com.android.zhongzhi.caishui.bxd.details;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhongzhi.R;
import com.android.zhongzhi.adapter.MYViewPagerAdapter;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.DaiShenPi;
import com.android.zhongzhi.caishui.bxd.adapter.DaiShenPiListAdapter;
import com.android.zhongzhi.caishui.bxd.adapter.DaiShenPiListAdapter.DaiShenPiListener;
import com.android.zhongzhi.caishui.bxd.adapter.YiShenPiAdapter;
import com.android.zhongzhi.net.RequestHelper;
import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.util.RejectDialog;
import com.android.zhongzhi.util.RejectDialog.OnRejectDialogListener;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.view.TipsDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批
 */
public class ShenPiActivity extends BaseActivity {
    private static final String TAG = "ShenPiActivity";
    private ViewPager viewPager;
    private RelativeLayout relaDaishenpi, relaYishenpi;
    private PullToRefreshListView listDaishen, listYishen;
    private boolean selectD = true;//判断是否是选择的待审批
    /**
     * Rebuilt by AnalyticalD on every full pending load and appended to by AnalyticalReD; entry i
     * matches DaiShenPiListAdapter.selectList entry i.
     */
    private DaiShenPiListAdapter DSAdapter;
    private YiShenPiAdapter YSAdapter;
    private List<DaiShenPi> mListD;
    /**
     * Backing list for the approved adapter, replaced by AnalyticalY and appended to by
     * AnalyticalReY.
     */
    private List<DaiShenPi> mListY;
    private SharedPreferences sp;
    /**
     * Holds the most recent response body from whichever request finished last; the lists read it
     * right after it is assigned.
     */
    private String result;
    /**
     * urlD and urlY are the base list URLs with userId; urlDget and urlYget add the pageIndex of
     * the current request.
     */
    private String userid, urlD, urlDget, urlY, urlYget;
    /**
     * Zero-based index of the last page requested for the pending (X) and approved (Y) lists; a
     * failed page load steps it back by one.
     */
    private int pageIndexX = 0, pageIndexY = 0;
    private Button btnReject, btnAgree;
    private LinearLayout linBtn;
    private TextView txtNum;
    /**
     * False means the next httpdoget response is parsed as the pending list; httpdoget sets it to
     * true once that response arrives, so the chained approved-list request is parsed as approved.
     */
    private Boolean Dai = false;
    private View viewDai, viewYi;
    /**
     * Remembers whether the adapter last reported a checked item, so the action buttons can be
     * shown again when the user returns to the pending page.
     */
    private boolean linbtn = false;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_shenpi;
    }

    @Override
    protected void initViews() {
        // init must run first because it binds linBtn, which is hidden below.
        init();

        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = User.getInstance().getCaiShuiUserId();

        // Built once here; each request appends its own pageIndex, so this base must not contain
        // one.
        urlD = RequestHelper.getServiceUrlFinance(this) + Constant.getGET_LIST_DAISHEN();
        urlD += "&userId=" + userid;

        // The approve and reject bar stays hidden until the pending adapter reports a checked
        // item.
        linBtn.setVisibility(View.GONE);
    }
    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        // Runs on every return to the foreground. It resets the pending list to page 0 and clears
        // Dai, so the reply is parsed as the pending list and then chains the approved-list load.
        Dai = false;
        pageIndexX = 0;
        urlDget = urlD + "&pageIndex=" + pageIndexX;
        httpdoget(urlDget);
        Log.e(TAG + "   urlDget", urlDget);
        Log.e(TAG + "   urlD", urlD);
    }

    /**
     * Builds the two pager pages and wires up the tab headers, the pull-to-refresh lists and the
     * approve and reject buttons; the loading itself happens in onResume.
     */
    private void init() {
        viewPager = (ViewPager) this.findViewById(R.id.viewPager);

        // The pages are inflated with no parent, so widgets inside them must be found through
        // view1 or view2. The tab headers and the count text live in the activity layout and are
        // found through this.
        View view1 = LayoutInflater.from(this).inflate(R.layout.activity_daishenpi, null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.activity_yishenpi, null);
        ArrayList<View> views = new ArrayList<View>();
        views.add(view1);
        views.add(view2);
        MYViewPagerAdapter mViewPagerAdapter = new MYViewPagerAdapter();
        mViewPagerAdapter.setViews(views);

        viewPager.setAdapter(mViewPagerAdapter);

        // The action bar sits inside the pending page, below its list.
        linBtn = (LinearLayout) view1.findViewById(R.id.lin_shenpi_btn);

        setHeaderTitle(R.string.bao_xiao_guan_li_sp);

        relaDaishenpi = (RelativeLayout) this.findViewById(R.id.rela_shenpi_daishenpi);
        relaYishenpi = (RelativeLayout) this.findViewById(R.id.rela_shenpi_yishenpi);

        btnReject = (Button) view1.findViewById(R.id.btn_shenpi_reject);
        btnAgree = (Button) view1.findViewById(R.id.btn_shenpi_agree);

        listDaishen = (PullToRefreshListView) view1.findViewById(R.id.list_shenpi_daishenpi);
        // BOTH enables pull-down to reload page 0 and pull-up to fetch the next page.
        listDaishen.setMode(Mode.BOTH);
        listYishen = (PullToRefreshListView) view2.findViewById(R.id.list_shenpi_yishenpi);
        listYishen.setMode(Mode.BOTH);

        txtNum = (TextView) this.findViewById(R.id.tv_shenpi_number);

        viewDai = this.findViewById(R.id.view_shenpi_daishenpi);
        viewYi = this.findViewById(R.id.view_shenpi_yishenpi);

        viewPager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Page 0 is the pending list. Swiping keeps selectD and the tab underline views in
                // step with the pager. The buttons return only if an item was left checked.
                if (arg0 == 0) {
                    selectD = true;
                    viewDai.setVisibility(View.VISIBLE);
                    viewYi.setVisibility(View.GONE);
                    if (linbtn) {
                        linBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    selectD = false;
                    linBtn.setVisibility(View.GONE);
                    viewDai.setVisibility(View.GONE);
                    viewYi.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        listDaishen.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Dai must be cleared before httpdoget, otherwise the reply would be parsed as the
                // approved list.
                Dai = false;
                pageIndexX = 0;
                urlDget = urlD + "&pageIndex=" + pageIndexX;
                Log.e("refresh", "refresh");
                httpdoget(urlDget);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pages hold 10 items, and a full list means there may be another page. For
                // example, with pageIndexX 0 and 10 items, 10 >= 10 requests page 1. With 7 items
                // the check fails and no request is made.
                if (mListD != null
                        && mListD.size() >= (pageIndexX + 1) * 10) {
                    pageIndexX++;
                    urlDget = urlD + "&pageIndex=" + pageIndexX;
                    httpdoRefreshD(urlDget);
                } else {
                    // No request is pending, so the pull indicator has to be closed here.
                    new FinishRefresh().execute();
                    Utils.showToast(ShenPiActivity.this, getString(R.string.no_more));
                }
            }
        });

        listYishen.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndexY = 0;
                urlYget = urlY + "&pageIndex=" + pageIndexY;
                // Dai is not touched here. If it is still true from the last pending load, the
                // reply is parsed as the approved list.
                httpdoget(urlYget);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the same 10-per-page rule as the pending list, with pageIndexY.
                if (mListY != null
                        && mListY.size() >= (pageIndexY + 1) * 10) {
                    pageIndexY++;
                    urlYget = urlY + "&pageIndex=" + pageIndexY;
                    httpdoRefreshY(urlYget);
                } else {
                    new FinishRefresh().execute();
                    Utils.showToast(ShenPiActivity.this, getString(R.string.no_more));
                }
            }
        });

        relaDaishenpi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected does nothing; otherwise this changes
                // the same state as swiping to page 0.
                if (!selectD) {
                    selectD = true;
                    viewDai.setVisibility(View.VISIBLE);
                    viewYi.setVisibility(View.GONE);
                    viewPager.setCurrentItem(0);
                    if (linbtn) {
                        linBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        relaYishenpi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the action bar because approve and reject act only on the pending page.
                if (selectD) {
                    selectD = false;
                    linBtn.setVisibility(View.GONE);
                    viewDai.setVisibility(View.GONE);
                    viewYi.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(1);
                }
            }
        });

        btnReject.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog passes the entered opinion text to back; a rejection needs a
                // non-empty opinion.
                final RejectDialog dialog = new RejectDialog(ShenPiActivity.this, new OnRejectDialogListener() {

                    @Override
                    public void back(String option) {
                        // An empty opinion only shows a tip, and nothing is sent.
                        if (option == null || option.length() == 0) {
                            new TipsDialog().show(ShenPiActivity.this, getString(R.string.bao_xiao_guan_li_bhyj),
                                    getResources().getString(R.string.tips_dialog_txt_queding));
                        } else {

                            RequestParams params = new RequestParams();
                            params.addBodyParameter("userId", userid);
                            Log.e("userid", userid);
                            String costId = null;
                            // Collects the costId of every checked row, matching selectList index
                            // i to mListD index i. For example, if only rows 0 and 2 are checked,
                            // with costIds 12 and 15, the result is "12,15".
                            for (int i = 0; i < DaiShenPiListAdapter.selectList.size(); i++) {
                                if(DaiShenPiListAdapter.selectList.get(i)) {
                                    if(costId == null||costId.length()==0) {
                                        DaiShenPi daiShenPi = new DaiShenPi();
                                        daiShenPi = mListD.get(i);
                                        costId = daiShenPi.getCostId();
                                    }else {
                                        DaiShenPi daiShenPi = new DaiShenPi();
                                        daiShenPi = mListD.get(i);
                                        costId = costId+","+daiShenPi.getCostId();
                                    }
                                }
                            }
                            Log.e("costId", costId);
                            params.addBodyParameter("costIds", costId);
                            // flag notok marks a rejection; the agree handler sends ok to the same
                            // endpoint.
                            params.addBodyParameter("flag", "notok");
                            params.addBodyParameter("option", option);
                            String url = RequestHelper.getServiceUrlFinance(ShenPiActivity.this)
                                    + Constant.getSHENPI_RESULT_SUBMIT();
                            // The loading dialog is dismissed by httpdopost's callbacks.
                            showLoading();
                            httpdopost(url, params);
                        }
                    }
                }, getString(R.string.bao_xiao_guan_li_bhyj));

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.show();
            }
        });

        btnAgree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same dialog collects an approval opinion, but here any text is accepted,
                // including an empty one.
                final RejectDialog dialog = new RejectDialog(ShenPiActivity.this, new OnRejectDialogListener() {

                    @Override
                    public void back(String option) {
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("userId", userid);
                        String costId = null;
                        // Builds the comma-joined costIds in the same way as the reject path.
                        for (int i = 0; i < DaiShenPiListAdapter.selectList.size(); i++) {
                            if(DaiShenPiListAdapter.selectList.get(i)) {
                                if(costId == null||costId.length()==0) {
                                    DaiShenPi daiShenPi = new DaiShenPi();
                                    daiShenPi = mListD.get(i);
                                    costId = daiShenPi.getCostId();
                                }else {
                                    DaiShenPi daiShenPi = new DaiShenPi();
                                    daiShenPi = mListD.get(i);
                                    costId = costId+","+daiShenPi.getCostId();
                                }
                            }
                        }
                        params.addBodyParameter("costIds", costId);
                        params.addBodyParameter("flag", "ok");
                        params.addBodyParameter("option", option);
                        String url = RequestHelper.getServiceUrlFinance(ShenPiActivity.this)
                                + Constant.getSHENPI_RESULT_SUBMIT();
                        showLoading();
                        httpdopost(url, params);
                    }
                }, getString(R.string.bao_xiao_guan_li_tyyj));

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.show();
            }
        });
    }

    /**
     * Sends a GET with a 10-second timeout and caching turned off, so every reload hits the
     * server. The list parser is chosen by the value of Dai when the request is sent.
     */
    private void httpdoget(String url) {
        final HttpUtils httpUtils = new HttpUtils(10000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        Log.e(TAG, url);
        // Captured now, because by the time the reply arrives AnalyticalD may already have set Dai
        // to true for the chained request.
        final boolean forY = Dai;
        httpUtils.send(HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissAllDialog();
                new FinishRefresh().execute();
                // Any reload drops the current selection view, so the action bar is hidden on both
                // failure and success.
                if(linBtn.getVisibility() != View.GONE) {
                    linBtn.setVisibility(View.GONE);
                }
                new TipsDialog().show(ShenPiActivity.this,
                        getResources().getString(R.string.tips_dialog_txt_request_failed),
                        getResources().getString(R.string.tips_dialog_txt_queding));
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if(linBtn.getVisibility() != View.GONE) {
                    linBtn.setVisibility(View.GONE);
                }
                result = arg0.result;
                Log.e(TAG, result);
                new FinishRefresh().execute();
                // Responses share one callback, and Dai, read when the request is sent, decides
                // how each is parsed. While it is false the body is read as the pending list, and
                // Dai flips to true. AnalyticalD then requests the approved list, which is sent
                // with Dai true and goes to AnalyticalY. Any caller that wants a pending reload
                // must set Dai to false before calling httpdoget.
                if (forY) {
                    AnalyticalY(result);
                } else {
                    Dai = true;
                    AnalyticalD(result);
                }
            }
        });
    }

    /**
     * Replaces the approved list with the top-level datas array when success is 0. If parsing
     * fails, or success is anything else, mListY is left empty and the old adapter stays on
     * screen.
     */
    private void AnalyticalY(String result) {
        mListY = new ArrayList<DaiShenPi>();
        JSONObject jsonObject = null;
        String string = null;
        try {
            jsonObject = new JSONObject(result);
            string = jsonObject.getString("success");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // A body that is not JSON leaves string null, which skips parsing.
        if ("0".equals(string)) {
            JSONArray jsonArray;
            try {
                jsonArray = jsonObject.getJSONArray("datas");
                mListY = Analytical(jsonArray);
                YSAdapter = new YiShenPiAdapter(
                        getApplicationContext(), mListY, getString(R.string.audit_finish));
                listYishen.setAdapter(YSAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        dismissAllDialog();
    }

    /**
     * Rebuilds the pending list from datas.list, sets the count text from datas.name, and resets
     * the selection flags. Every branch ends by requesting the approved list.
     */
    private void AnalyticalD(String result) {
        mListD = new ArrayList<DaiShenPi>();
        Log.e("result", result);
            JSONObject jsonObject = null;
            String string = null;
            try {
                jsonObject = new JSONObject(result);
                string = jsonObject.getString("success");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // All three branches install a fresh adapter, so any checkbox state from the old one
            // is discarded.
            if ("0".equals(string)) {
                try {
                    jsonObject = jsonObject.getJSONObject("datas");
                    txtNum.setText(jsonObject.getString("name"));
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    Log.e("asdlkajsdlsad", jsonArray.toString());
                    mListD = Analytical(jsonArray);
                    // The adapter reports whether any row is checked; linbtn keeps that answer for
                    // when the user switches pages.
                    DSAdapter = new DaiShenPiListAdapter(getApplicationContext(), mListD, new DaiShenPiListener() {
                        @Override
                        public void back(Boolean checked) {
                            if(checked) {
                                linbtn = true;
                                linBtn.setVisibility(View.VISIBLE);
                            }else {
                                linbtn = false;
                                linBtn.setVisibility(View.GONE);
                            }
                        }
                    });
                    // One false flag per parsed row, giving selectList the same length as mListD.
                    DaiShenPiListAdapter.selectList = new ArrayList<Boolean>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DaiShenPiListAdapter.selectList.add(false);
                    }
                    listDaishen.setAdapter(DSAdapter);
                    DSAdapter.refreshModels(mListD);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If datas or its list is malformed, the pending list is shown as empty with a
                    // count of 0.
                    mListD = new ArrayList<DaiShenPi>();
                    DSAdapter = new DaiShenPiListAdapter(getApplicationContext(), mListD, new DaiShenPiListener() {
                        @Override
                        public void back(Boolean checked) {
                            if(checked) {
                                linbtn = true;
                                linBtn.setVisibility(View.VISIBLE);
                            }else {
                                linbtn = false;
                                linBtn.setVisibility(View.GONE);
                            }
                        }
                    });
                    txtNum.setText("0");
                    DaiShenPiListAdapter.selectList = new ArrayList<Boolean>();
                    listDaishen.setAdapter(DSAdapter);
                }
            } else {
                // A success value other than 0 is treated as an empty pending list.
                mListD = new ArrayList<DaiShenPi>();
                txtNum.setText("0");
                DSAdapter = new DaiShenPiListAdapter(getApplicationContext(), mListD, new DaiShenPiListener() {
                    @Override
                    public void back(Boolean checked) {
                        if(checked) {
                            linbtn = true;
                            linBtn.setVisibility(View.VISIBLE);
                        }else {
                            linbtn = false;
                            linBtn.setVisibility(View.GONE);
                        }
                    }
                });
                DaiShenPiListAdapter.selectList = new ArrayList<Boolean>();
                listDaishen.setAdapter(DSAdapter);
            }
        // urlY is first assigned here, so the approved list's own refresh handlers rely on a
        // pending load having run at least once.
        urlY = RequestHelper.getServiceUrlFinance(this) + Constant.getGET_LIST_YISHEN();
        urlY += "&userId=" + userid;
        pageIndexY = 0;
        urlYget = urlY + "&pageIndex=" + pageIndexY;
        // Dai is true at this point, so this reply goes to AnalyticalY.
        httpdoget(urlYget);
    }


    /**
     * Maps each list entry into a DaiShenPi. Approval fields come only from the first
     * approvalRecordList entry. A missing key stops the loop, and the items parsed before it are
     * returned.
     */
    private List<DaiShenPi> Analytical(JSONArray jsonArray) {
        List<DaiShenPi> list = new ArrayList<DaiShenPi>();
        JSONObject jsonObject = null;
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                DaiShenPi daiShenPi = new DaiShenPi();
                daiShenPi.setCount(jsonObject.getString("count"));
                daiShenPi.setApplierId(jsonObject.getString("applierId"));
                daiShenPi.setApplierDate(jsonObject.getString("applierDate"));
                daiShenPi.setApplierName(jsonObject.getString("applierName"));
                // The costStateName value is stored through setAssistProject.
                daiShenPi.setAssistProject(jsonObject.getString("costStateName"));
                daiShenPi.setAssistProjectName(jsonObject.getString("assistProjectName"));
                daiShenPi.setCostId(jsonObject.getString("costId"));
                daiShenPi.setCostTypeName(jsonObject.getString("costTypeName"));
                daiShenPi.setCreateDate(jsonObject.getString("createDate"));
                daiShenPi.setCreatePerName(jsonObject.getString("createPerName"));
                daiShenPi.setPayMoney(jsonObject.getString("payMoney"));
                daiShenPi.setTotalMoney(jsonObject.getString("totalMoney"));
                // An empty approvalRecordList makes getJSONObject(0) throw, which ends parsing at
                // this entry.
                JSONArray jsonArray1 = jsonObject.getJSONArray("approvalRecordList");
                jsonObject = jsonArray1.getJSONObject(0);
                daiShenPi.setAgree(jsonObject.getString("agree"));
                daiShenPi.setRoleName(jsonObject.getString("roleName"));
                daiShenPi.setRoleId(jsonObject.getString("roleId"));
                daiShenPi.setApproveTime(jsonObject.getString("approveTime"));
                Log.e("approverName", jsonObject.getString("approverName"));
                daiShenPi.setApproverName(jsonObject.getString("approverName"));
                list.add(daiShenPi);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.toString());
        }
        return list;
    }

    /**
     * POSTs an approve or reject decision. On success it reloads the pending list from page 0,
     * which chains the approved reload, so both lists show the new state.
     */
    private void httpdopost(String url, RequestParams params) {
        final HttpUtils httpUtils = new HttpUtils(10000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissAllDialog();
                if(linBtn.getVisibility() != View.GONE) {
                    linBtn.setVisibility(View.GONE);
                }
                new TipsDialog().show(ShenPiActivity.this,
                        getResources().getString(R.string.tips_dialog_txt_request_failed),
                        getResources().getString(R.string.tips_dialog_txt_queding));
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dismissAllDialog();
                if(linBtn.getVisibility() != View.GONE) {
                    linBtn.setVisibility(View.GONE);
                }
                result = arg0.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A success of 0 shows the server's msg text before the reload; any other
                    // value shows the generic failure tip.
                    if (jsonObject.getString("success").equals("0")) {
                        Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        showLoading();
                        // Dai is cleared so the reload's reply is parsed as the pending list.
                        Dai = false;
                        pageIndexX = 0;
                        urlDget = urlD + "&pageIndex=" + pageIndexX;
                        httpdoget(urlDget);
                    } else {
                        new TipsDialog().show(ShenPiActivity.this,
                                getResources().getString(R.string.tips_dialog_txt_request_failed),
                                getResources().getString(R.string.tips_dialog_txt_queding));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the next pending page and appends it through AnalyticalReD; unlike httpdoget, it
     * does not touch Dai.
     */
    private void httpdoRefreshD(String url) {
        final HttpUtils httpUtils = new HttpUtils(10000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissAllDialog();
                if(linBtn.getVisibility() != View.GONE) {
                    linBtn.setVisibility(View.GONE);
                }
                new TipsDialog().show(ShenPiActivity.this,
                        getResources().getString(R.string.tips_dialog_txt_request_failed),
                        getResources().getString(R.string.tips_dialog_txt_queding));
                // The page was not loaded, so the index steps back and the same page is retried on
                // the next pull-up.
                pageIndexX--;
                new FinishRefresh().execute();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dismissAllDialog();
                if(linBtn.getVisibility() != View.GONE) {
                    linBtn.setVisibility(View.GONE);
                }
                result = arg0.result;
                System.out.println(result);
                AnalyticalReD(result);
            }
        });
    }

    /**
     * Fetches the next approved page and appends it through AnalyticalReY.
     */
    private void httpdoRefreshY(String url) {
        final HttpUtils httpUtils = new HttpUtils(10000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissAllDialog();
                new TipsDialog().show(ShenPiActivity.this,
                        getResources().getString(R.string.tips_dialog_txt_request_failed),
                        getResources().getString(R.string.tips_dialog_txt_queding));
                // Rolls back the page index so the failed page is requested again on the next
                // pull-up.
                pageIndexY--;
                new FinishRefresh().execute();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dismissAllDialog();
                result = arg0.result;
                System.out.println(result);
                AnalyticalReY(result);
            }
        });
    }

    /**
     * Appends the next approved page to mListY. A success other than 0 counts as no more data and
     * rolls back pageIndexY.
     */
    private void AnalyticalReY(String result) {
        JSONObject jsonObject = null;
        String string = null;
        try {
            jsonObject = new JSONObject(result);
            string = jsonObject.getString("success");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if ("0".equals(string)) {
            JSONArray jsonArray;
            try {
                jsonArray = jsonObject.getJSONArray("datas");
                List<DaiShenPi> list = Analytical(jsonArray);
                // Items are added to the existing mListY, so the adapter keeps every page loaded
                // so far.
                for (int i = 0; i < list.size(); i++) {
                    mListY.add(list.get(i));
                }
                YSAdapter.refreshModels(mListY);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            new FinishRefresh().execute();
            Utils.showToast(this, getString(R.string.no_more));
            pageIndexY--;
        }
        // Closes the pull indicator on every path, including parse failures.
        new FinishRefresh().execute();
        dismissAllDialog();
    }

    /**
     * Appends the next pending page and grows selectList by one false flag per new row, so checked
     * indices still line up with mListD.
     */
    private void AnalyticalReD(String result) {
        JSONObject jsonObject = null;
        String string = null;
        try {
            jsonObject = new JSONObject(result);
            string = jsonObject.getString("success");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if ("0".equals(string)) {
            try {
                jsonObject = jsonObject.getJSONObject("datas");
                txtNum.setText(jsonObject.getString("name"));
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                List<DaiShenPi> list = Analytical(jsonArray);
                for (int i = 0; i < list.size(); i++) {
                    mListD.add(list.get(i));
                }
                // Skipping this would let a checked row past the old length fall outside
                // selectList.
                for (int i = 0; i < list.size(); i++) {
                    DaiShenPiListAdapter.selectList.add(false);
                }
                DSAdapter.refreshModels(mListD);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            new FinishRefresh().execute();
            Utils.showToast(this, getString(R.string.no_more));
            // A success other than 0 means this page has no data, so the index returns to the last
            // loaded page.
            pageIndexX--;
        }
        new FinishRefresh().execute();
    }

    /**
     * Ends the refresh on both lists. The call runs in onPostExecute on the main thread after an
     * empty background pass, so it happens after the calling callback has returned.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPostExecute(Void result) {
            listDaishen.onRefreshComplete();
            listYishen.onRefreshComplete();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

    }
}
