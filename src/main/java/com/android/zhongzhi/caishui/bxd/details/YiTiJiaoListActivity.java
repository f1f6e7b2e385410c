/*
 * Shows a paged, pull-to-refresh list of the current user's expense items with costStatus
 * 30300005, ten rows per page. On resume or pull-down, page 0 is fetched through httpdoget and
 * parsed by Analytical, which replaces mList and builds a new adapter. On pull-up, the next page
 * is fetched through httpdoRefresh and parsed by AnalyticalRe, which appends to mList and
 * refreshes the adapter. pageIndex is shared by these paths: it is advanced before a next-page
 * request and stepped back when that request fails or is not reported as a success. Every path
 * ends the pull-to-refresh animation through FinishRefresh.
 */
package com.android.zhongzhi.caishui.bxd.details;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.DaiShenPi;
import com.android.zhongzhi.caishui.bxd.adapter.YiTiJiaoYiWanChengListAdapter;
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

public class YiTiJiaoListActivity extends BaseActivity {
	/** 日志 TAG */
	private static final String TAG = YiTiJiaoListActivity.class
			.getSimpleName();
	private SharedPreferences sp;
	private PullToRefreshListView list;
	/**
	 * Rows currently shown. Page 0 replaces it and later pages append to it, so its size tells
	 * pull-up whether the last page loaded was full.
	 */
	private List<DaiShenPi> mList;
	private YiTiJiaoYiWanChengListAdapter adapter;
	private String userid;
	private String url;
	private String result;
	private String urlget;
	/**
	 * Zero-based number of the last page requested. Each page holds up to ten rows, as set by
	 * pageCount=10 in the URL.
	 */
	private int pageIndex = 0;
	@Override
	protected void onResume() {
		super.onResume();
		showLoading();
		// Every resume starts again from page 0, and Analytical then replaces mList, so pages
		// loaded earlier are dropped.
		pageIndex = 0;
		urlget = url + pageIndex;
		httpdoget(urlget);
	}

	@Override
	protected void initViews() {
		sp = getSharedPreferences("config", MODE_PRIVATE);
		userid = User.getInstance().getCaiShuiUserId();
		// The prefix ends in pageIndex=, so a request URL is this prefix plus the page number;
		// page 2 gives a URL ending in pageIndex=2.
		url = RequestHelper.getServiceUrlFinance(this)
				+ Constant.getGET_LIST() + userid
				+ "&costStatus=30300005&pageCount=10&pageIndex=";

		init();
	}

	private void init() {
		setHeaderTitle(R.string.bao_xiao_guan_li_ytj);
		list = (PullToRefreshListView) findViewById(R.id.list_yitijiao);
		// 设置可上拉刷新、下拉刷新
		list.setMode(PullToRefreshBase.Mode.BOTH);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
				pageIndex = 0;
				urlget = url + pageIndex;
				httpdoget(urlget);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
				// A page shorter than ten rows means there is nothing after it. With pageIndex 1,
				// mList needs at least 20 rows; with 17, the pull-up just ends and shows the
				// no-more toast. mList is null until page 0 has parsed.
				if (mList == null || mList.size() < (pageIndex + 1) * 10) {
					new FinishRefresh().execute();
					Utils.showToast(YiTiJiaoListActivity.this,getString(R.string.no_more));
				} else {
					// The page number is advanced before the request is sent, and httpdoRefresh or
					// AnalyticalRe steps it back if the page is not added.
					pageIndex += 1;
					urlget = url + pageIndex;
					httpdoRefresh(urlget);
				}
			}
		});
	}

	/**
	 * 网络请求
	 * 
	 * @param url
	 *            请求路径
	 */
	private void httpdoget(String url) {

		// 10000 is the timeout argument. Cache expiry 0 keeps a repeated GET of the same URL from
		// being answered from the cache.
		HttpUtils http = new HttpUtils(10000);
		http.configCurrentHttpCacheExpiry(0);
		Log.e(TAG, url);
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Closes the loading dialog and ends the refresh before showing the error. mList
				// and the adapter keep their previous contents.
				dismissAllDialog();
				new FinishRefresh().execute();
				TipsDialog tipsDialog = new TipsDialog();
				tipsDialog.show(
						YiTiJiaoListActivity.this,
						getResources().getString(
								R.string.tips_dialog_txt_request_failed),
						getResources().getString(
								R.string.tips_dialog_txt_queding));
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissAllDialog();
				Log.e("aa", "asdasdasdasdsa");
				result = arg0.result;
				Log.e(TAG, result);
				Analytical(result);
			}
		});
	}
	private void httpdoRefresh(String url) {
		HttpUtils http = new HttpUtils(10000);
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissAllDialog();
				// Undoes the increment from onPullUpToRefresh, so the next pull-up asks for the
				// same page again.
				pageIndex -= 1;
				new FinishRefresh().execute();
				TipsDialog tipsDialog = new TipsDialog();
				tipsDialog.show(
						YiTiJiaoListActivity.this,
						getResources().getString(
								R.string.tips_dialog_txt_request_failed),
						getResources().getString(
								R.string.tips_dialog_txt_queding));
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissAllDialog();
				new FinishRefresh().execute();
				result = arg0.result;
				System.out.println(result);
				new FinishRefresh().execute();
				AnalyticalRe(result);
			}
		});
	}
	/**
	 * 解析json
	 * 
	 * @param result
	 */
	private void Analytical(String result) {
		JSONObject json = null;
		String success = null;
		try {
			json = new JSONObject(result);
			success = json.getString("success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If the body is not JSON or has no success field, success stays null. The list is then
		// left as it was, and only the refresh is ended.
		if ("0".equals(success)) {
			// 解析到datas
			try {
				mList = AnalyticalArr(json.getJSONArray("datas"));
				// A new adapter is built on every page-0 load, so rows appended from later pages
				// disappear from the view.
				adapter = new YiTiJiaoYiWanChengListAdapter(
						getApplicationContext(), mList, getResources().getString(R.string.title_baoxiaodan_details));
				list.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		new FinishRefresh().execute();
	}
	private void AnalyticalRe(String result) {
		JSONObject json = null;
		String success = null;
		try {
			json = new JSONObject(result);
			success = json.getString("success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if ("0".equals(success)) {
			// 解析到datas
			try {
				JSONArray array = json.getJSONArray("datas");
				Log.e("aa", array.toString());
				List<DaiShenPi> daiShenPis = AnalyticalArr(array);
				for (int i = 0; i < daiShenPis.size(); i++) {
					// mList and adapter exist here, because pull-up only requests a page after
					// Analytical has set both. The new rows go after the existing ones, in server
					// order.
					mList.add(daiShenPis.get(i));
				}
				
				adapter.refreshModels(mList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			new FinishRefresh().execute();
			Utils.showToast(YiTiJiaoListActivity.this,
					getString(R.string.no_more));
			// A non-success reply is treated as no more pages, so pageIndex returns to the last
			// page actually shown.
			pageIndex -= 1;
		}
		new FinishRefresh().execute();
	}
	/**
	 * 解析json
	 * 
	 * @param datas
	 * @return
	 */
	private List<DaiShenPi> AnalyticalArr(JSONArray datas) {
		// Only the first approval record of each item is read; an item with an empty
		// approvalRecordList is kept with an empty roleId, which blanks its approval text. A
		// JSONException on any item ends the loop and returns the items parsed before it.
		List<DaiShenPi> list = new ArrayList<DaiShenPi>();
		try {
			for (int i = 0; i < datas.length(); i++) {
				JSONObject jsonObject = datas.getJSONObject(i);
				DaiShenPi pi = new DaiShenPi();
				pi.setApplierDate(jsonObject.getString("applierDate"));
				pi.setCostId(jsonObject.getString("id"));
				pi.setCreatePerName(jsonObject.getString("costTypeName"));
				pi.setHasVoucher(jsonObject.getString("count"));
				pi.setTotalMoney(jsonObject.getString("totalMoney"));
				JSONArray records = jsonObject.getJSONArray("approvalRecordList");
				if (records.length() > 0) {
					JSONObject object = records.getJSONObject(0);
					pi.setAgree(object.getString("agree"));
					pi.setRoleName(object.getString("roleName"));
					pi.setRoleId(object.getString("roleId"));
					pi.setApproveTime(object.getString("approveTime"));
					pi.setApproverName(object.getString("approverName"));
				} else {
					pi.setRoleId("");
				}
				list.add(pi);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * doInBackground does no work. onPostExecute then calls onRefreshComplete on the UI thread
	 * after the calling code has returned.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			list.onRefreshComplete();
		}
	}
	@Override
	protected int attachLayoutRes() {
		// Supplies the layout that holds the list_yitijiao view looked up in init.
		return R.layout.activity_yitijiao;
	}
}
