/*
 * Shows expense charts by loading a bundled HTML page in a WebView, and answers that page's script
 * through a JsTools bridge registered as showMessage. initViews builds the chart service URLs from
 * the finance base address and picks English labels when the app's local config is 1, Chinese ones
 * otherwise. It also configures the WebView. The bridge getters return those fields, so they hold
 * real values only after initViews has run. onResume loads the page when a network is available;
 * otherwise it offers the system network settings, and cancelling closes the activity.
 */
package com.android.zhongzhi.caishui.fytj;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.Menu;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.zhongzhi.MyApplication;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.net.RequestHelper;
import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.util.Utils;

/**
 * The activity is used to show "Expense Statistics" function
 */
public class FYTJShowActivity extends BaseActivity {
	
	private static final String TAG = "FYTJShowActivity";
	// 内嵌H5页面的控件
	private WebView main_wv;
	// 加载的页面url
	private String main_url = "file:///android_asset/cost/fyfb.html";
	// 配置信息
	private SharedPreferences preferences;
	// User Id
	private String userId;
	// url
	private String hostUrl;
	/**
	 * Chart data endpoints: each is hostUrl plus a path from Constant, read by the page through
	 * getpieUrl and getLineUrl.
	 */
	private String pieUrl;
	private String lineUrl;
	private String str1 = "";
	private String str2 = "";
	private String str3 = "";
	private String thisYear = "";
	private String lastYear = "";
	private String moneyUnit = "";
	private String languageIdStr = "";
	
	private String languageId;

	// 初始化运行的首要方法
	@Override
	protected void initViews() {
		setHeaderTitle(R.string.fei_yong_tong_ji);

		main_wv = (WebView) findViewById(R.id.wv_show);
		preferences = getSharedPreferences("config", 0);
		userId = User.getInstance().getCaiShuiUserId();
		// 根据不同的环境可设置为不同的地址
		hostUrl = RequestHelper.getServiceUrlFinance(this) + "project/account!";
		pieUrl = hostUrl + Constant.getPIEDATABYDEPART();
		lineUrl = hostUrl + Constant.getLINEDATABYDEPART();
		
		MyApplication mapp = (MyApplication) getApplication();
		int languageId = mapp.getLocalConfig();
		if (languageId == 1) {
			str1 = "Expense distribution";
			str2 = "Trend analysis";
			str3 = "Consumption amount";
			thisYear = "This year";
			lastYear = "Last year";
			moneyUnit = "";
			languageIdStr = "1";
		} else {
			str1 = "费用分布";
			str2 = "趋势分析";
			str3 = "消费金额";
			thisYear = "今年";
			lastYear = "上一年度";
			moneyUnit = "元";
			languageIdStr = "2";
		}

		// 设置WebView属性，能够执行Javascript脚本
		main_wv.getSettings().setJavaScriptEnabled(true);
		main_wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// 优先使用缓存，无缓存时从网络获取数据
		main_wv.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// 自适应屏幕
		main_wv.getSettings().setLoadWithOverviewMode(true);
		main_wv.getSettings().setUseWideViewPort(true);

		main_wv.setLayerType(1, null);

		// webview加载前后的处理
		main_wv.setWebViewClient(new WebViewClient() {
			// 本应用的页面在本地的webview上打开，其他页面交给浏览器打开
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true in both branches stops the WebView from navigating by itself. App
				// pages are loaded here explicitly, and other URLs go to ACTION_VIEW, where a
				// missing handler is only logged.
				if (isAppPageUrl(url)) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						Log.w(TAG, "open url failed: " + url);
					}
				}
				return true;
			}

			// 关闭loading
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissAllDialog();
			}
			
			// 显示loading
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showLoading();
			}
			
			// 证书有问题时不加载
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
		});

		// WebView点击网页中按钮，弹出信息框
		main_wv.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				// result.confirm() is called at once, so the page's alert() returns without
				// waiting for this dialog to close. Returning true keeps the WebView from showing
				// its own alert.
				AlertDialog.Builder b = new AlertDialog.Builder(FYTJShowActivity.this);
				b.setMessage(message);
				b.show();
				result.confirm();
				return true;
			}
		});
		
		// Page script reaches the JsTools methods as showMessage.methodName(); from Android 4.2
		// on, only methods marked @JavascriptInterface are exposed.
		main_wv.addJavascriptInterface(new JsTools(), "showMessage");

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 2, 1, getString(R.string.mine_setting_main_cancel)).setIcon(android.R.drawable.ic_lock_power_off);
		return true;
	}

	// 判断url是否为本地资源页面或服务器页面
	private boolean isAppPageUrl(String url) {
		// Asset URLs count as app pages unless they contain .., so an asset path that climbs
		// upward is refused. Any other URL must match hostUrl by scheme and host, ignoring case,
		// and by port; the path is not compared. Uri reports -1 for an absent port, so a target
		// without a port does not match a hostUrl that names port 443, even over https.
		if (url == null) {
			return false;
		}
		if (url.startsWith("file:///android_asset/")) {
			return !url.contains("..");
		}
		Uri target = Uri.parse(url);
		Uri service = Uri.parse(hostUrl);
		return target.getScheme() != null && target.getScheme().equalsIgnoreCase(service.getScheme())
				&& target.getHost() != null && target.getHost().equalsIgnoreCase(service.getHost())
				&& target.getPort() == service.getPort();
	}

	// 检测网络是否可用
	private boolean isOpenNetwork() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports false when there is no active network, otherwise whether that network is
		// available.
		if (connManager.getActiveNetworkInfo() != null) {
			return connManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}

	/**
	 * The check runs on every resume, including the return from the settings screen. A network
	 * switched on there therefore loads the page at that point, while a still missing one shows
	 * this dialog again.
	 */
	@Override
	protected void onResume() {

		// 判断网络是否开启
		if (isOpenNetwork()) {
			// 加载程序主页面
			main_wv.loadUrl(main_url);
		} else {
			// 如果没有网络显示网络状态选择提示框
			AlertDialog.Builder builder = new AlertDialog.Builder(this,3);
			builder.setTitle(getString(R.string.errors_network_unvailable))
					.setMessage(getString(R.string.fei_yong_tong_ji_sfsz));
			builder.setPositiveButton(getString(R.string.tips_dialog_txt_queding), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// 设置当前api版本号
					Intent wifiSettingsIntent;
					try {
						if (Integer.valueOf(Build.VERSION.SDK).intValue() > 10) {// 3.0以上打开设置界面，也可以直接用Settings.ACTION_WIRELESS_SETTINGS打开到wifi界面
							wifiSettingsIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
						} else {
							wifiSettingsIntent = new Intent();
							ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
							wifiSettingsIntent.setComponent(comp);
							wifiSettingsIntent.setAction("android.intent.action.VIEW");
						}

						startActivity(wifiSettingsIntent);
					} catch (Exception ne) {
						Log.w("error", "open network settings failed, please check...");
						ne.printStackTrace();
					}
				}
			}).setNegativeButton(getString(R.string.qu_xiao), new DialogInterface.OnClickListener() {
				// Cancel closes the dialog and finishes the activity without loading the page.
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					FYTJShowActivity.this.finish();
				}
			}).show();
		}
		super.onResume();
	}
	
	// Javascript & Android interactive class, methods called by Javascript in the WebView
	class JsTools {

		/**
		 * Page script calls these methods. setDialog and setToast display page-supplied text as a
		 * dialog or a toast, and the getters hand back the URLs, user id and labels fixed in
		 * initViews.
		 */
		@JavascriptInterface
		public void setDialog(String content) {
			Log.e(TAG, "ShowDialog:   " + content);
			new AlertDialog.Builder(FYTJShowActivity.this,3).setMessage(content).create().show();
		}

		@JavascriptInterface
		public void setToast(String content) {
			Log.e(TAG, "ShowToast:   " + content);
			Utils.showToast(FYTJShowActivity.this, content);
		}

		@JavascriptInterface
		public String getUserId() {
			
			Log.e(TAG, "UserID:   " + userId);
			return userId;
		}

		@JavascriptInterface
		public String getHostUrl() {
			Log.e(TAG, "HostUrl:   " + hostUrl);
			return hostUrl;
		}

		@JavascriptInterface
		public String getpieUrl() {
			return pieUrl;
		}

		@JavascriptInterface
		public String getLineUrl() {
			return lineUrl;
		}

		@JavascriptInterface
		public String getStr1() {
			return str1;
		}

		@JavascriptInterface
		public String getStr2() {
			return str2;
		}

		@JavascriptInterface
		public String getStr3() {
			return str3;
		}

		@JavascriptInterface
		public String getThisYear() {
			return thisYear;
		}

		@JavascriptInterface
		public String getLastYear() {
			return lastYear;
		}

		@JavascriptInterface
		public String getMoneyUnit() {
			return moneyUnit;
		}
		
		/**
		 * Returns the text form of the language choice, 1 for the English labels and 2 for the
		 * others.
		 */
		@JavascriptInterface
		public String getLanguageId() {
			return languageIdStr;
		}

	}
	
	/**
	 * BaseActivity uses this layout, which must contain wv_show.
	 */
	@Override
	protected int attachLayoutRes() {
		return R.layout.activity_feiyongtongji_show;
	}
}
