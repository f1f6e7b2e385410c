/*
 * Shows the user's expense guides as a list loaded ten rows per page from the finance service.
 * initViews builds a base URL that ends in the page parameter. onResume requests page 0 through
 * httpdoget, and Analytical rebuilds the id and name lists and the adapter from that reply.
 * Pulling up at the end of the list requests the next page through httpdogetRe, whose AnalyticalRe
 * appends to the same lists. pageIndex is shared by both paths and is stepped back when a page
 * fails or returns no data, and FinishRefresh closes the pull indicator.
 */
package com.android.zhongzhi.caishui.bxd.manager;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.caishui.bxd.adapter.ZhiNanListAdapter;
import com.android.zhongzhi.net.RequestHelper;
import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.view.TipsDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is used to show a list of instructions for expense management
 */
public class ZhiNanListActivity extends BaseActivity {
	
	private final static String TAG = "ZhiNanListActivity";
	// 无指南时的提示
	private TextView txtNoZhiNan;
	// userId
	private String userid;
	// 获取服务器信息url
	private String url;
	// 从服务器返回的数据
	private String result;
	// 指南id和名称列表
	private List<String> listId;
	private List<String> listName;

	private int pageIndex = 0;
	private String urlget;
	
	// 上拉加载列表
	private PullToRefreshListView listZhiNan;
	// 适配器
	private ZhiNanListAdapter HelpAdapter;

	private SharedPreferences sp;

	// 进入界面获取并解析数据
	@Override
	protected void onResume() {
		super.onResume();
		pageIndex = 0;
		urlget = url + pageIndex;
		// 显示加载提示
		showLoading();
		// 提交服务器获取数据
		httpdoget(urlget);
		// 默认隐藏列表，显示无数据提示
		listZhiNan.setVisibility(View.GONE);
		// These run as soon as the request is sent, before any reply. Analytical shows the list
		// once a reply holds at least one row, so an empty, rejected or failed reply leaves the
		// no-data text in place.
		txtNoZhiNan.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initViews() {
		// 获取登陆时的用户信息
		sp = getSharedPreferences("config", 0);
		// userid goes straight into the query built below. That query ends in pageIndex= so each
		// request only appends a page number, and onResume reads this url.
		userid = User.getInstance().getCaiShuiUserId();
		// 初始化
		init();
		// 从服务器获取对应id下的用户报销指南信息
		url = RequestHelper.getServiceUrlFinance(this) + Constant.getBAOXIAOZHINAN() + userid + "&pageCount=10&pageIndex=";
	}

	// 初始化
	private void init() {
		setHeaderTitle(R.string.bao_xiao_guan_li_zn);
		txtNoZhiNan = (TextView) findViewById(R.id.tv_zhinan_no);
		listZhiNan = (PullToRefreshListView) findViewById(R.id.list_zhinan);
		// 设置上拉加载操作
		listZhiNan.setMode(Mode.PULL_FROM_END);
		listZhiNan.setOnRefreshListener(new OnRefreshListener<ListView>() {
			// A next page is requested only when the rows so far fill every loaded page. At
			// pageIndex 0 with 10 rows, 10 >= 10 loads page 1, while 7 rows end the pull with a
			// no-more toast. Reaching 10 rows means Analytical has already created HelpAdapter,
			// which AnalyticalRe then uses.
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 当前页数据已满时
				if (listId != null && listId.size() >= 10 * (pageIndex + 1)) {
					// 加载下一页内容
					pageIndex += 1;
					Log.e("index", pageIndex + "");
					urlget = url + pageIndex;
					httpdogetRe(urlget);

				} else {
					new FinishRefresh().execute();
					Utils.showToast(ZhiNanListActivity.this, getString(R.string.no_more));
				}
			}
		});
	}
	
	// 使用xUtils框架获取服务器数据
	private void httpdoget(String pathbns) {
		// 10000 is the connection timeout in milliseconds, and a cache expiry of 0 stops a
		// repeated GET to the same URL from being answered from xUtils' cache.
		HttpUtils httpUtils = new HttpUtils(10000);
		// 设置缓存的超时时间
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpMethod.GET, pathbns, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissAllDialog();
				new FinishRefresh().execute();
				TipsDialog dialog = new TipsDialog();
				dialog.show(ZhiNanListActivity.this, getResources().getString(R.string.tips_dialog_txt_request_failed),
						getResources().getString(R.string.tips_dialog_txt_queding));
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissAllDialog();
				result = responseInfo.result;
				Log.e("ALL", result);
				// 请求成功后解析返回的数据
				Analytical(result);
			}
		});
	}

	// 使用xUtils框架获取服务器数据
	private void httpdogetRe(String pathbnsre) {
		HttpUtils httpUtils = new HttpUtils(10000);
		// 设置缓存的超时时间
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpMethod.GET, pathbnsre, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissAllDialog();
				// The failed page is given back: a failed page 2 returns pageIndex to 1, so the
				// next pull requests page 2 again.
				new FinishRefresh().execute();
				// 加载失败时回退页码
				ZhiNanListActivity.this.pageIndex -= 1;
				Toast.makeText(getApplicationContext(), getString(R.string.interface_failure), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissAllDialog();
				new FinishRefresh().execute();
				String resultre = responseInfo.result;
				// 请求成功后解析返回的数据
				AnalyticalRe(resultre);
			}
		});

	}

	// 解析第一次执行返回的数据
	private void Analytical(String strJson) {
		// New lists replace all earlier pages. If the reply isn't JSON or has no success key,
		// success stays null and the else branch shows the no-data text.
		listId = new ArrayList<String>();
		listName = new ArrayList<String>();
		JSONObject jsonObject = null;
		String success = null;
		try {
			jsonObject = new JSONObject(strJson);
			success = jsonObject.getString("success");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if ("0".equals(success)) {
			try {
				JSONArray jsonarray = jsonObject.getJSONArray("datas");
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsonobject = jsonarray.getJSONObject(i);
					// 添加到List中
					listId.add(jsonobject.getString("id"));
					listName.add(jsonobject.getString("name"));
					// 在ListView中显示
					HelpAdapter = new ZhiNanListAdapter(getApplicationContext(), listId, listName);
					listZhiNan.setAdapter(HelpAdapter);

					txtNoZhiNan.setVisibility(View.GONE);
					listZhiNan.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			txtNoZhiNan.setVisibility(View.VISIBLE);
			listZhiNan.setVisibility(View.GONE);
		}
	}

	// 解析上拉加载时返回的数据
	private void AnalyticalRe(String strJson) {
		JSONObject jsonObject = null;
		String success = null;
		try {
			jsonObject = new JSONObject(strJson);
			success = jsonObject.getString("success");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Any other success value, including a missing or unparsable one, counts as no further
		// pages.
		if ("0".equals(success)) {
			// 如果有数据能返回
			try {
				JSONArray jsonarray = jsonObject.getJSONArray("datas");
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsonobject = jsonarray.getJSONObject(i);
					// 添加到List中
					listId.add(jsonobject.getString("id"));
					listName.add(jsonobject.getString("name"));
					// 在ListView中刷新显示
					HelpAdapter.refreshModels(listId, listName);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			new FinishRefresh().execute();
			Utils.showToast(this, getString(R.string.no_more));
			// 没有更多数据时回退页码
			ZhiNanListActivity.this.pageIndex -= 1;
		}
	}

	
	// 刷新完成
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the UI thread after the empty background step, so the
			// indicator is closed there rather than inside the calling callback.
			listZhiNan.onRefreshComplete();
		}

	}


	/**
	 * BaseActivity uses this layout, which must hold tv_zhinan_no and list_zhinan for init.
	 */
	@Override
	protected int attachLayoutRes() {
		return R.layout.activity_help;
	}
}
