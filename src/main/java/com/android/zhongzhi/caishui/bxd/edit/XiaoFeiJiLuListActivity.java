/*
 * Shows a paged, month-filtered list of records from the finance service, lets the user tick rows
 * and pass them to AddBaoXiaoDanActivity, and deletes single rows. onResume and the month arrows
 * reset pageIndex to 0 and call httpdopost, whose success path runs Analytical to rebuild mList,
 * the raw JSON array select, the adapter and the static XiaoFeiJiLuListAdapter.selectList flags. A
 * pull-up calls httpdoRefresh, whose AnalyticalRe appends to all three. The three are kept
 * index-aligned so that one row position picks the same record in each. While the adapter's static
 * isDelete flag is set, every button only calls isDeleteShow and does nothing else.
 */
package com.android.zhongzhi.caishui.bxd.edit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.XiaoFeiJiLu;
import com.android.zhongzhi.caishui.bxd.adapter.XiaoFeiJiLuListAdapter;
import com.android.zhongzhi.caishui.bxd.adapter.XiaoFeiJiLuListAdapter.XiaoFeiJiLuDeleteListener;
import com.android.zhongzhi.caishui.bxd.add.AddBaoXiaoDanActivity;
import com.android.zhongzhi.net.RequestHelper;
import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.view.TipsDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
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

/**
 * Activity whose layout comes from attachLayoutRes; showLoading and dismissAllDialog, used around
 * each request, are inherited.
 */
public class XiaoFeiJiLuListActivity extends BaseActivity {
    private static final String TAG = XiaoFeiJiLuListActivity.class.getSimpleName();

    private RelativeLayout relaBack;
    private TextView txtAdd;
    private TextView txtDate;
    private Button btnSubmit;
    /**
     * Assigned only through the adapter's delete callback; isDeleteShow and onTouchEvent act on
     * whatever button was last passed in.
     */
    private Button Delete;
    private ImageView btnBefore;
    private ImageView btnNext;

    private SharedPreferences sp;

    /**
     * Zero-based page last requested. It is reset to 0 for every fresh load and stepped back by
     * one when a next-page request fails or returns no data.
     */
    private int pageIndex = 0;

    private PullToRefreshListView listX;

    /**
     * Raw "datas" entries of all loaded pages. Its entries are read by the same index as the
     * rows.
     */
    private JSONArray select;

    /**
     * Parsed rows for the shown month. Analytical replaces it and sets it to null when the first
     * page is empty; AnalyticalRe appends to it.
     */
    private List<XiaoFeiJiLu> mList;

    /**
     * Body of the most recent response from any of the three request methods.
     */
    private String result;

    private String userid = null;

    private XiaoFeiJiLuListAdapter xiaofeijilu;

    /**
     * Raw JSON of the ticked rows in tick order, built on submit and sent as the "json" extra.
     */
    private JSONArray selected;

    /**
     * year and month are the month on screen; maxyear and maxmonth hold the starting month, which
     * is the upper bound for the next arrow.
     */
    private int year, month, maxyear, maxmonth;
    private String timeStr = null;

    /**
     * The shown month as a two-digit string (3 gives "03"), used in the date query parameter.
     */
    private String month1;

    /**
     * Full list URL including date and page; it is rebuilt before every list request.
     */
    private String urlget;

    /**
     * Base list URL ending in userid; query parameters are appended with "&".
     */
    private String url;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_xiaofeijilu;
    }

    @Override
    protected void onResume() {
        super.onResume();

        url = RequestHelper.getServiceUrlFinance(XiaoFeiJiLuListActivity.this) + Constant.getPHONE_MINGXI_LIST() +
                userid;
        pageIndex = 0;
        urlget = url + "&date=" + year + "-" + month1 + "&pageIndex=" + pageIndex;
        Log.e(TAG, urlget);
        // The loading indicator shown here is closed by dismissAllDialog in both httpdopost
        // callbacks.
        showLoading();
        httpdopost(urlget);

    }

    @Override
    protected void initViews() {
        sp = getSharedPreferences("config", MODE_PRIVATE);
        userid = User.getInstance().getCaiShuiUserId();
        // The static delete mode may be left on by an earlier screen, whose button is not this one's.
        XiaoFeiJiLuListAdapter.isDelete = false;

        Time time = new Time("GMT+8");
        time.setToNow();
        // Time.month counts from 0, so one is added to get the calendar month 1 to 12.
        year = time.year;
        month = time.month + 1;
        timeStr = year + "年" + month + "月";
        Log.e(TAG, "Now:\t" + timeStr);
        if (month > 12) {
            month = 1;
            year = year + 1;
        }
        // The month at start-up is stored as the latest month the next arrow may reach.
        maxyear = year;
        maxmonth = month;
        month1 = month + "";
        // Single-digit months get a leading zero so the date parameter is always two digits.
        if (month1.length() == 1) {
            month1 = "0" + month1;
        }
        Log.e(TAG, "month1:   " + month1);
        Log.e(TAG, "month:   " + month);
        init();
    }

    /**
     * Binds views and sets the listeners; each click handler first checks delete mode.
     */
    private void init() {
        relaBack = (RelativeLayout) findViewById(R.id.getBack);
        txtAdd = (TextView) findViewById(R.id.tv_xiaofeijilu_add);
        txtDate = (TextView) findViewById(R.id.tv_xiaofeijilu_date);
        btnSubmit = (Button) findViewById(R.id.btn_xiaofeijilu_submit);
        btnBefore = (ImageView) findViewById(R.id.btn_xiaofeijilu_date_before);
        btnNext = (ImageView) findViewById(R.id.btn_xiaofeijilu_date_next);
        listX = (PullToRefreshListView) findViewById(R.id.lv_xiaofeijilu_list);

        // BOTH enables pull-down, which reloads page 0, and pull-up, which loads the next page.
        listX.setMode(Mode.BOTH);

        txtDate.setText(year + getString(R.string.year) + month);

        listX.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down drops any extra pages by reloading the first page through the full
                // rebuild path.
                pageIndex = 0;
                urlget = url + "&date=" + year + "-" + month1 + "&pageIndex=" + pageIndex;
                httpdopost(urlget);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A next page is requested only when every page so far was full at 10 rows. With
                // pageIndex 1 and 20 rows it loads page 2; with 15 rows it stops. A null mList,
                // set when the first page is empty, also stops.
                if (mList == null || mList.size() < (pageIndex + 1) * 10) {
                    // FinishRefresh closes the pull indicator on a later UI cycle, since it must
                    // still end when nothing is loaded.
                    new FinishRefresh().execute();
                    Utils.showToast(XiaoFeiJiLuListActivity.this, getString(R.string.no_more));
                } else {
                    // The index is raised before the URL is built so that the next page is
                    // requested; httpdoRefresh lowers it again on failure.
                    ++pageIndex;
                    urlget = url + "&date=" + year + "-" + month1 + "&pageIndex=" + pageIndex;
                    Log.e(TAG, "Refresh Url: " + urlget);
                    httpdoRefresh(urlget);
                }
            }
        });
        relaBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // In delete mode, back leaves delete mode instead of closing the screen.
                if (XiaoFeiJiLuListAdapter.isDelete) {
                    isDeleteShow();
                } else {
                    XiaoFeiJiLuListActivity.this.finish();
                }

            }
        });
        txtAdd.setOnClickListener(new OnClickListener()

        {
            @Override
            public void onClick(View v) {
                if (XiaoFeiJiLuListAdapter.isDelete) {
                    isDeleteShow();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), AddXiaofeijiluActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("add", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        btnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XiaoFeiJiLuListAdapter.isDelete) {
                    isDeleteShow();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), AddBaoXiaoDanActivity.class);
                    Bundle bundle = new Bundle();
                    boolean b = false;
                    int j = 0;
                    // Checks for at least one ticked row first, so an empty selection shows a
                    // dialog instead of opening the form.
                    for (j = 0; j < XiaoFeiJiLuListAdapter.selectList.size(); j++) {
                        if (XiaoFeiJiLuListAdapter.selectList.get(j)) {
                            b = true;
                            break;
                        }
                    }
                    if (b) {
                        Log.e("selectsize", XiaoFeiJiLuListAdapter.selectList.toString());
                        int k = 0;
                        selected = new JSONArray();
                        // For each ticked index i, row mList.get(i) goes in as "mingxi"+k and raw
                        // select[i] goes into selected[k], with k counting only ticked rows. Flags
                        // [false,true,true] give mingxi0 as row 1, mingxi1 as row 2 and size "2".
                        // This relies on selectList, mList and select being index-aligned.
                        for (int i = 0; i < XiaoFeiJiLuListAdapter.selectList.size(); i++) {
                            if (XiaoFeiJiLuListAdapter.selectList.get(i)) {
                                bundle.putSerializable("mingxi" + k, mList.get(i));
                                try {
                                    JSONObject object = select.getJSONObject(i);
                                    selected.put(k, object);
                                    k++;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // The receiving screen gets the ticked rows three ways: as serialised
                        // beans, as JSON array text, and as a count in string form.
                        bundle.putString("json", selected.toString());
                        bundle.putString("size", k + "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        // No row is ticked, so a tips dialog is shown and nothing starts.
                        TipsDialog dialog = new TipsDialog();
                        dialog.show(XiaoFeiJiLuListActivity.this, getString(R.string.no_found), getResources()
                                .getString
                                        (R.string.tips_dialog_txt_queding));
                    }
                }
            }
        });

        btnBefore.setOnClickListener(new OnClickListener()

        {
            @Override
            public void onClick(View v) {
                if (XiaoFeiJiLuListAdapter.isDelete) {
                    isDeleteShow();
                } else {
                    // Going back from January wraps to December of the previous year; there is no
                    // lower bound. December needs no zero padding, so month1 is set directly.
                    if (month > 1) {
                        month--;
                        month1 = month + "";
                        if (month1.length() == 1) {
                            month1 = "0" + month1;
                        }
                    } else {
                        month = 12;
                        month1 = month + "";
                        year = year - 1;
                    }
                    // After any arrow move, the header shows the padded month.
                    txtDate.setText(year + getString(R.string.year) + month1);
                    pageIndex = 0;
                    urlget = url + "&date=" + year + "-" + month1 + "&pageIndex=" + pageIndex;
                    showLoading();
                    Log.e("time", month1);
                    httpdopost(urlget);
                }

            }
        });
        btnNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XiaoFeiJiLuListAdapter.isDelete) {
                    isDeleteShow();
                } else {
                    boolean b = false;
                    // Next is allowed only while the result stays at or before maxyear/maxmonth.
                    // If maxmonth is 5 of maxyear, month 4 moves to 5 and month 5 stays. December
                    // of an earlier year wraps to "01" of the next year.
                    if (month == 12) {
                        if (maxyear > year) {
                            month = 1;
                            month1 = "0" + month;
                            year = year + 1;
                            b = true;
                        }
                    } else {
                        if (maxyear > year) {
                            month++;
                            month1 = month + "";
                            if (month1.length() == 1) {
                                month1 = "0" + month1;
                            }
                            b = true;
                        } else {
                            // In the same year as the limit, the month may rise only up to
                            // maxmonth.
                            if ((month + 1) <= maxmonth) {
                                month++;
                                month1 = month + "";
                                if (month1.length() == 1) {
                                    month1 = "0" + month1;
                                }

                                b = true;
                            } else {
                                b = false;
                            }
                        }

                    }
                    // The list reloads only when the month actually changed.
                    if (b) {
                        txtDate.setText(year + getString(R.string.year) + month1);
                        pageIndex = 0;
                        urlget = url + "&date=" + year + "-" + month1 + "&pageIndex=" + pageIndex;
                        showLoading();
                        httpdopost(urlget);
                    }
                }

            }
        });

    }

    /**
     * Sends a GET with the HTTP cache expiry set to 0, so each load goes to the server. On success
     * Analytical rebuilds the list; on failure a dialog is shown. Both paths close the pull
     * indicator.
     */
    private void httpdopost(String url) {
        HttpUtils http = new HttpUtils(10000);
        http.configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissAllDialog();
                TipsDialog dialog = new TipsDialog();
                dialog.show(XiaoFeiJiLuListActivity.this, getResources().getString(R.string
                                .tips_dialog_txt_request_failed),
                        getResources().getString(R.string.tips_dialog_txt_queding));
                new FinishRefresh().execute();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissAllDialog();
                new FinishRefresh().execute();
                result = responseInfo.result;
                Log.e("success", "00000000000000000000000");
                new FinishRefresh().execute();
                Analytical(result);
            }
        });
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (XiaoFeiJiLuListAdapter.isDelete) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (XiaoFeiJiLuListAdapter.isDeleteun) {
                        Delete.setVisibility(View.GONE);
                        XiaoFeiJiLuListAdapter.isDelete = false;
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    Log.e("yes", "actionup");
                    Delete.setFocusable(true);
                    Delete.setFocusableInTouchMode(true);
                    Delete.requestFocusFromTouch();
                    Delete.requestFocus();
                    return true;
                }
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Loads the next page with the same uncached GET. Failure lowers pageIndex so the next pull-up
     * asks for the same page again; success hands the body to AnalyticalRe.
     */
    private void httpdoRefresh(String url) {
        HttpUtils http = new HttpUtils(10000);
        http.configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dismissAllDialog();
                TipsDialog dialog = new TipsDialog();
                dialog.show(XiaoFeiJiLuListActivity.this, getResources().getString(R.string
                                .tips_dialog_txt_request_failed),
                        getResources().getString(R.string.tips_dialog_txt_queding));
                pageIndex--;
                new FinishRefresh().execute();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissAllDialog();
                result = responseInfo.result;
                System.out.println(result);
                AnalyticalRe(result);
            }

        });
    }

    /**
     * Appends one page to the current list. A "success" value of "0" means data follows. A body
     * that is not JSON or lacks "success" leaves success null, which takes the no-more-data
     * branch.
     */
    private void AnalyticalRe(String re) {
        JSONObject json = null;
        String success = null;
        try {
            json = new JSONObject(re);
            success = json.getString("success");

        } catch (JSONException e) {
            e.printStackTrace();
        }


        if ("0".equals(success)) {
            JSONArray array = null;
            try {
                array = json.getJSONArray("datas");
                for (int i = 0; i < array.length(); i++) {
                    // Raw entries are appended to select before the flags and rows, so all three
                    // grow by the same count and stay aligned with earlier pages.
                    select.put(array.get(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < array.length(); i++) {
                // Rows from the new page start unticked.
                XiaoFeiJiLuListAdapter.selectList.add(false);
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = null;
                XiaoFeiJiLu xiaofeijiLu = new XiaoFeiJiLu();
                try {
                    object = array.getJSONObject(i);
                    // Each field is read with getString, which throws on a missing key. The row
                    // then keeps only the fields set so far but is still added below, so alignment
                    // with select is kept.
                    xiaofeijiLu.setId(object.getString("id"));
                    xiaofeijiLu.setCurrency(object.getString("currency"));
                    xiaofeijiLu.setCurrencyTxt(object.getString("currencyTxt"));
                    // Here rmbmoney is stored as received, without the two-decimal formatting
                    // Analytical applies.
                    xiaofeijiLu.setRmbmoney(object.getString("rmbmoney"));
                    xiaofeijiLu.setProjectId(object.getString("projectId"));
                    xiaofeijiLu.setProjectName(object.getString("projectName"));
                    xiaofeijiLu.setRemark(object.getString("remark"));
                    xiaofeijiLu.setVatMoney(object.getString("vatMoney"));
                    xiaofeijiLu.setEndAddr(object.getString("endAddr"));
                    xiaofeijiLu.setEndDate(object.getString("endDate"));
                    xiaofeijiLu.setExchangeRate(object.getString("exchangeRate"));
                    xiaofeijiLu.setFmoney(object.getString("fmoney"));
                    xiaofeijiLu.setStartAddr(object.getString("startAddr"));
                    xiaofeijiLu.setStartDate(object.getString("startDate"));
                    xiaofeijiLu.setPicNum(object.getString("picNum"));
                    JSONArray jsonArray = object.getJSONArray("picIds");
                    ArrayList<String> arrayList = new ArrayList<String>();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        String s = (String) jsonArray.get(j);
                        arrayList.add(s);
                    }
                    xiaofeijiLu.setPicIds(arrayList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mList.add(xiaofeijiLu);
            }
        } else {
            new FinishRefresh().execute();
            Utils.showToast(this, getString(R.string.no_more));
            //没有更多数据，当前页数-1
            --pageIndex;
        }
        // The adapter gets the whole mList, with earlier pages and this one.
        xiaofeijilu.refreshModels(mList);
        new FinishRefresh().execute();
    }

    /**
     * Rebuilds the first page. It replaces mList and select, creates a new adapter and a fresh
     * all-false selectList sized to the page. A response with no "0" success shows an empty list
     * with an empty selection.
     */
    private void Analytical(String re) {
        JSONObject json = null;
        String success = null;
        try {
            json = new JSONObject(re);
            success = json.getString("success");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ("0".equals(success)) {
            mList = new ArrayList<XiaoFeiJiLu>();
            JSONArray array = null;
            try {
                array = json.getJSONArray("datas");
                // select now refers to this parsed array; AnalyticalRe later appends to the same
                // array object.
                select = array;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("xife0000", "xife0000");
            if (array.length() != 0 && array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = null;
                    XiaoFeiJiLu xiaofeijiLu = new XiaoFeiJiLu();
                    try {
                        object = array.getJSONObject(i);
                        xiaofeijiLu.setId(object.getString("id"));
                        xiaofeijiLu.setCurrency(object.getString("currency"));
                        xiaofeijiLu.setCurrencyTxt(object.getString("currencyTxt"));
                        String rmbmoney = object.getString("rmbmoney");
                        // Normalise the amount to two decimal places
                        String[] split = rmbmoney.split("\\.");
                        if (split.length > 1) {
                            if (split[1].length() == 2) {
                                rmbmoney = rmbmoney;
                            } else if (split[1].length() == 1) {
                                rmbmoney += "0";
                            } else {
                                rmbmoney = split[0] + "." + split[1].substring(0, 2);
                            }
                        } else {
                            rmbmoney += ".00";
                        }
                        xiaofeijiLu.setRmbmoney(rmbmoney);
                        xiaofeijiLu.setProjectId(object.getString("projectId"));
                        xiaofeijiLu.setProjectName(object.getString("projectName"));
                        xiaofeijiLu.setRemark(object.getString("remark"));
                        xiaofeijiLu.setVatMoney(object.getString("vatMoney"));
                        xiaofeijiLu.setEndAddr(object.getString("endAddr"));
                        xiaofeijiLu.setEndDate(object.getString("endDate"));
                        xiaofeijiLu.setExchangeRate(object.getString("exchangeRate"));
                        xiaofeijiLu.setFmoney(object.getString("fmoney"));
                        xiaofeijiLu.setStartAddr(object.getString("startAddr"));
                        xiaofeijiLu.setStartDate(object.getString("startDate"));
                        xiaofeijiLu.setPicNum(object.getString("picNum"));
                        JSONArray jsonArray = object.getJSONArray("picIds");
                        ArrayList<String> arrayList = new ArrayList<String>();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            String s = (String) jsonArray.get(j);
                            arrayList.add(s);
                        }
                        xiaofeijiLu.setPicIds(arrayList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mList.add(xiaofeijiLu);
                }
            } else {
                // An empty first page leaves mList null, which pull-up reads as no more pages; the
                // adapter is given an empty list instead.
                mList = null;
            }
            // The delete callback stores the adapter's button for isDeleteShow and onTouchEvent.
            // The back callback requests the delete URL with the row's id and stores its position
            // in positions, so httpdodelete's success handler removes that same row.
            xiaofeijilu = new XiaoFeiJiLuListAdapter(this, mList != null ? mList : new ArrayList<XiaoFeiJiLu>(), new XiaoFeiJiLuDeleteListener() {
                @Override
                public void delete(Button Delete) {
                    XiaoFeiJiLuListActivity.this.Delete = Delete;
                }

                @Override
                public void back(List<XiaoFeiJiLu> list, int position) {
                    String url = RequestHelper.getServiceUrlFinance(XiaoFeiJiLuListActivity.this) + Constant
                            .getPHONE_DELETE_MINGXI();
                    url = url + mList.get(position).getId();
                    Log.e(TAG, "Delete Url:  " + url);
                    httpdodelete(url);
                    positions = position;
                }


            });
            // The static flag list is replaced with one false per row, so ticks from another month
            // or an earlier load don't carry over.
            XiaoFeiJiLuListAdapter.selectList = new ArrayList<Boolean>();
            for (int i = 0; i < array.length(); i++) {
                XiaoFeiJiLuListAdapter.selectList.add(false);
            }
            Log.e("xife5555", "xife5555");
            listX.setAdapter(xiaofeijilu);
        } else {
            // Failed or unparsable first page: an empty list whose adapter still wires the same
            // delete callbacks.
            mList = new ArrayList<XiaoFeiJiLu>();
            xiaofeijilu = new XiaoFeiJiLuListAdapter(this, mList, new XiaoFeiJiLuDeleteListener() {
                @Override
                public void delete(Button Delete) {
                    XiaoFeiJiLuListActivity.this.Delete = Delete;
                }

                @Override
                public void back(List<XiaoFeiJiLu> list, int position) {
                    String url = RequestHelper.getServiceUrlFinance(XiaoFeiJiLuListActivity.this) + Constant
                            .getPHONE_DELETE_MINGXI();
                    url = url + mList.get(position).getId();
                    Log.e(TAG, "Delete Url:  " + url);
                    httpdodelete(url);
                    positions = position;
                }


            });
            XiaoFeiJiLuListAdapter.selectList = new ArrayList<Boolean>();
            listX.setAdapter(xiaofeijilu);
        }

    }

    /**
     * Index of the row whose delete request is pending. It is set by the adapter's back callback
     * and read when the delete succeeds; being static, it is shared by all instances.
     */
    public static int positions;

    /**
     * Sends the delete as a GET with default HttpUtils settings. When "success" is "0", the row at
     * positions is removed from mList and select, and the adapter is refreshed. Any other body
     * changes nothing.
     */
    private void httpdodelete(String url) {
        HttpUtils http = new HttpUtils();

        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dismissAllDialog();
                TipsDialog dialog = new TipsDialog();
                dialog.show(XiaoFeiJiLuListActivity.this, getResources().getString(R.string
                                .tips_dialog_txt_request_failed),
                        getResources().getString(R.string.tips_dialog_txt_queding));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissAllDialog();
                result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    String success = object.getString("success");
                    if ("0".equals(success)) {
                        Utils.showToast(XiaoFeiJiLuListActivity.this, getString(R.string.bao_xiao_guan_li_sccg));
                        mList.remove(positions);
                        // select is rebuilt without that entry so its indices keep matching mList
                        // after the removal.
                        select = removeAt(select, positions);
                        xiaofeijilu.refreshModels(mList);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Copies every entry except the one at index into a new array; [a,b,c] with index 1 gives
     * [a,c], and an index outside the range gives an equal copy.
     */
    private static JSONArray removeAt(JSONArray source, int index) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < source.length(); i++) {
            if (i != index) {
                out.put(source.opt(i));
            }
        }
        return out;
    }

    /**
     * Leaves delete mode by hiding the adapter's Delete button and clearing the static flag; every
     * button calls it while in delete mode.
     */
    public void isDeleteShow() {
        Delete.setVisibility(View.GONE);
        XiaoFeiJiLuListAdapter.isDelete = false;
    }

    /**
     * Does no background work. onPostExecute runs on the UI thread after the calling callback
     * returns, so onRefreshComplete is invoked from the main thread later.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            listX.onRefreshComplete();
        }
    }
}
