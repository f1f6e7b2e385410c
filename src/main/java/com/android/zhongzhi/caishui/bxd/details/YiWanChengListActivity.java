/*
 * Shows a paged, pull-to-refresh list of the current user's expense items with costStatus
 * 30300030, ten rows per page. Resume and pull-down load page 0 through httpdoget and Analytical,
 * which replace mList and create the adapter. Pull-up loads the following page through
 * httpdoRefresh and AnalyticalRe, which append rows and refresh that adapter. pageIndex is raised
 * before a next-page request and lowered again on a failed request or a non-success reply. Every
 * response path ends the pull-to-refresh animation through FinishRefresh.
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

public class YiWanChengListActivity extends BaseActivity {
	/** 日志 TAG */
	private static final String TAG = YiWanChengListActivity.class
			.getSimpleName();
	private SharedPreferences sp;
	private PullToRefreshListView list;
	/**
	 * Holds every row shown so far. Its size is compared with a full set of pages to decide
	 * whether pull-up may ask for more.
	 */
	private List<DaiShenPi> mList;
	private YiTiJiaoYiWanChengListAdapter adapter;
	private String userid;
	private String url;
	private String result;
	private String urlget;
	/**
	 * Zero-based index of the last page requested, ten rows per page.
	 */
	private int pageIndex = 0;
	@Override
	protected int attachLayoutRes() {
		// The layout must contain the list_yitijiao view that init casts to PullToRefreshListView.
		return R.layout.activity_finish;
	}

	@Override
	protected void onResume() {
		super.onResume();
		showLoading();
		// Going back to page 0 on each resume means Analytical rebuilds the list from scratch.
		pageIndex = 0;
		urlget = url + pageIndex;
		httpdoget(urlget);
	}

	@Override
	protected void initViews() {
		sp = getSharedPreferences("config", MODE_PRIVATE);
		userid = User.getInstance().getCaiShuiUserId();
		// The URL is completed by appending the page number, so page 0 ends in pageIndex=0.
		url = RequestHelper.getServiceUrlFinance(this)
				+ Constant.getGET_LIST() + userid
				+ "&costStatus=30300030&pageCount=10&pageIndex=";
		init();
	}

	private void init() {
		setHeaderTitle(R.string.bao_xiao_guan_li_ywc);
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
				// A next page is only requested when every loaded page was full. With pageIndex 0
				// and 7 rows, 7 < 10, so it stops and shows the no-more toast.
				if (mList == null
						|| mList.size() < (pageIndex + 1) * 10) {
					new FinishRefresh().execute();
					Utils.showToast(YiWanChengListActivity.this,
							getString(R.string.no_more));
				} else {
					// The increment happens before sending; the failure and non-success paths
					// subtract it again.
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

		// 10000 is passed as the timeout. Cache expiry 0 makes each pull go to the server even for
		// a URL already fetched.
		HttpUtils http = new HttpUtils(10000);
		http.configCurrentHttpCacheExpiry(0);
		Log.e(TAG, url);
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A failed page-0 load leaves any earlier rows on screen and only shows the
				// request-failed dialog.
				dismissAllDialog();
				new FinishRefresh().execute();
				TipsDialog tipsDialog = new TipsDialog();
				tipsDialog.show(
						YiWanChengListActivity.this,
						getResources().getString(
								R.string.tips_dialog_txt_request_failed),
						getResources().getString(
								R.string.tips_dialog_txt_queding));
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissAllDialog();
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
				// Restores the previous page number, so a retry by pulling up asks for the same
				// page.
				pageIndex -= 1;
				new FinishRefresh().execute();
				TipsDialog tipsDialog = new TipsDialog();
				tipsDialog.show(
						YiWanChengListActivity.this,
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
		// When parsing fails or success is not "0", mList and the adapter stay unchanged.
		if ("0".equals(success)) {
			// 解析到datas
			try {
				JSONArray array = json.getJSONArray("datas");
				Log.e("aa", array.toString());
				mList = AnalyticalArr(array);
				// Replacing the adapter discards rows appended from earlier pages.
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
				List<DaiShenPi> daiShenPis = AnalyticalArr(array);
				for (int i = 0; i < daiShenPis.size(); i++) {
					// Appends in server order. Both mList and adapter were set by Analytical
					// before pull-up could request this page.
					mList.add(daiShenPis.get(i));
				}
				adapter.refreshModels(mList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Utils.showToast(YiWanChengListActivity.this,
					getString(R.string.no_more));
			// A non-success reply counts as the end of the data, so the page number returns to the
			// last one shown.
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
		List<DaiShenPi> list = new ArrayList<DaiShenPi>();
		// A JSONException on any item, such as an empty approvalRecordList, skips only that
		// item. Only the first approval record is used.
		for (int i = 0; i < datas.length(); i++) {
			try {
				JSONObject jsonObject = datas.getJSONObject(i);
				DaiShenPi pi = new DaiShenPi();
				pi.setApplierDate(jsonObject.getString("applierDate"));
				pi.setCostId(jsonObject.getString("id"));
				pi.setCreatePerName(jsonObject.getString("costTypeName"));
				pi.setHasVoucher(jsonObject.getString("count"));
				pi.setTotalMoney(jsonObject.getString("totalMoney"));
				JSONObject object = jsonObject.getJSONArray(
						"approvalRecordList").getJSONObject(0);
				pi.setAgree(object.getString("agree"));
				pi.setRoleName(object.getString("roleName"));
				pi.setRoleId(object.getString("roleId"));
				pi.setApproveTime(object.getString("approveTime"));
				pi.setApproverName(object.getString("approverName"));
				// An item is added only after all of its fields are read, so a partly read item
				// never enters the list.
				list.add(pi);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Calls onRefreshComplete from onPostExecute on the UI thread once the empty background step
	 * has finished.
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
}
