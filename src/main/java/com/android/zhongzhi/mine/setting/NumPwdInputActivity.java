/*
 * Collects a numeric password in one of two modes, chosen by the integer extra read from the
 * starting intent. In setting mode, the first completed entry is stored in pwd1. The field is then
 * cleared and the tip switches to the confirm prompt. The second entry is compared with pwd1, and
 * a match finishes the activity with RESULT_OK. In verify mode, each completed entry is posted to
 * the server, and a success answer finishes the same way. A custom number keyboard is attached to
 * the input's EditText when window focus changes and is released in onDestroy.
 */
package com.android.zhongzhi.mine.setting;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.BaseRequestParams;
import com.android.zhongzhi.encrypt.EncryptUtils;
import com.android.zhongzhi.net.RequestHelper;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.view.TipsDialog;
import com.android.zhongzhi.widget.NumPasswordInput;
import com.android.zhongzhi.widget.keyboard.NumberKeyboardBinder;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class NumPwdInputActivity extends BaseActivity {

	/**
	 * Key used both to read the mode from the starting intent and to write it back into the result
	 * intent, so the caller can tell which flow finished.
	 */
	public static final String BUNDLE_KEY_USE_TYPE= "useType";
	//设置支付密码
	public static final int TYPE_PWD_SETTING= 0;
	//校验安全密码
	public static final int TYPE_PWD_VERIFY= 1;

	@BindView(R.id.tv_input_title)
	TextView inputTitleTv;
	@BindView(R.id.num_pwd_input)
	NumPasswordInput inputView;

	/**
	 * Created in initViews, registered in onWindowFocusChanged and unregistered and dismissed in
	 * onDestroy, so those two methods rely on it being non-null.
	 */
	private NumberKeyboardBinder mNumberKeyboardBinder;
	//输入密码的应用场景，默认为设置支付密码
	private int useType= TYPE_PWD_SETTING;
	//第一次输入密码
	private String pwd1= "";
	//第二次输入密码
	private String pwd2= "";

	@Override
	protected int attachLayoutRes() {
		return R.layout.activity_number_pwd_input;
	}

	@Override
	protected void initViews() {
		// The binder is built first because onWindowFocusChanged and onDestroy dereference it.
		mNumberKeyboardBinder= new NumberKeyboardBinder(this);
		Intent intent= getIntent();
		if (null != intent) {
			// A missing extra keeps setting mode. A value other than 0 or 1 matches neither branch
			// of the finish listener, so completed entries are ignored.
			useType= intent.getIntExtra(BUNDLE_KEY_USE_TYPE, TYPE_PWD_SETTING);
		}
		// setInputViewTitle reads useType and pwd1, so it must run after useType is read from the
		// intent.
		setInputViewTitle();
		initEvent();
	}

	private void initEvent() {
		inputView.setOnPasswordFinishListener(new NumPasswordInput.OnPasswordFinishListener() {
			@Override
			public void onFinishPassword(String password) {
				if(useType == TYPE_PWD_SETTING) {
					//设置支付密码，需要输入2次密码
					if(Utils.isEmpty(pwd1)) {
						// An empty pwd1 marks the first entry. Once it is stored,
						// setInputViewTitle sees a non-empty pwd1 and shows the confirm-again tip.
						pwd1= password;
						inputView.clearPwd();
						setInputViewTitle();
					} else {
						pwd2= password;
						// On a mismatch a toast is shown, the field is cleared and pwd1 is kept, so
						// the next entry is again compared with the first one.
						if(validateInputPwd()) {
							// The second entry, already equal to pwd1, is the one returned.
							finishSuccessWithType(password);
						} else {
							inputView.clearPwd();
						}
					}
				}
				else if (useType == TYPE_PWD_VERIFY){
					//校验支付密码，输入一次密码
					requestCheckSecurityCode(password);
				}
			}
		});
	}

	/**
	 * Posts the encrypted user id and the entered password to the verify endpoint. The loading
	 * shown here is dismissed at the start of both callbacks.
	 */
	private void requestCheckSecurityCode(final String password) {
		showLoading();
		String url= RequestHelper.getServiceUrlUniform(this)
				+ "api/verifySecurityCode.action";
		BaseRequestParams params= new BaseRequestParams();
		params.addBodyParameter("userId", EncryptUtils.getEncryptString(User.getInstance().getUserId()));
		params.addBodyParameter("securityCode", EncryptUtils.getEncryptString(password));
		// 10000 ms timeout. The zero cache expiry on the next line keeps a repeated check from
		// being answered out of the cache.
		HttpUtils http = new HttpUtils(10000);
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.POST,
				url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {
						dismissAllDialog();
						TipsDialog td= new TipsDialog();
						td.show(NumPwdInputActivity.this,
								getResources().getString(R.string.tips_dialog_txt_request_failed),
								getResources().getString(R.string.tips_dialog_txt_queding));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissAllDialog();
						String result= responseInfo.result;
						JSONObject obj;
						try {
							obj= new JSONObject(result);
							// getBoolean and getString throw JSONException when "success" or "msg"
							// is missing. The catch below then logs and shows the request-failed dialog.
							Boolean success= obj.getBoolean("success");
							String msg= obj.getString("msg");
							// On success the server message is shown as a toast and the password
							// goes back to the caller. On a rejection the field is cleared and the
							// message is shown in a dialog, so the user can type again.
							if(success) {
								Utils.showToast(NumPwdInputActivity.this, msg);
								finishSuccessWithType(password);
							}
							else {
								inputView.clearPwd();
								TipsDialog td= new TipsDialog();
								td.show(NumPwdInputActivity.this, msg,
										getResources().getString(R.string.tips_dialog_txt_queding));
							}
						} catch (JSONException e) {
							android.util.Log.e("error", e.toString());
							e.printStackTrace();
							inputView.clearPwd();
							TipsDialog td= new TipsDialog();
							td.show(NumPwdInputActivity.this,
									getResources().getString(R.string.tips_dialog_txt_request_failed),
									getResources().getString(R.string.tips_dialog_txt_queding));
						}
					}
				});
	}

	/**
	 * The result carries the mode under the same key that was used for the request, and the
	 * entered digits under "password".
	 */
	private void finishSuccessWithType(String pwd) {
		Intent data= new Intent();
		data.putExtra(BUNDLE_KEY_USE_TYPE, useType);
		data.putExtra("password", pwd);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * 根据类型和次数设置标题和提示。
	 * */
	private void setInputViewTitle() {
		// The setting strings are the defaults, used as they stand when useType is neither known
		// mode.
		String inputViewTitle= getResources().getString(R.string.security_pwd_setting_title);
		String inputTips= getResources().getString(R.string.security_pwd_setting_tip);
		if(useType == TYPE_PWD_SETTING) {
			inputViewTitle= getResources().getString(R.string.security_pwd_setting_title);
			// For example, before the first entry pwd1 is "", so the setting tip is shown. After
			// the first entry pwd1 holds the digits, so the confirm-again tip is shown.
			inputTips= Utils.isEmpty(pwd1) ?
					getResources().getString(R.string.security_pwd_setting_tip) :
					getResources().getString(R.string.security_pwd_confirm_again);
		}
		else if(useType == TYPE_PWD_VERIFY) {
			inputViewTitle= getResources().getString(R.string.security_pwd_verify_title);
			inputTips= getResources().getString(R.string.security_pwd_verify_tip);
		}
		setHeaderTitle(inputViewTitle);
		inputTitleTv.setText(inputTips);
	}

	/**
	 * 校验两次输入的安全密码是否一致。
	 * */
	private boolean validateInputPwd() {
		// On a mismatch this only shows the toast. Clearing the field is left to the caller in the
		// finish listener.
		if(!pwd1.equals(pwd2)) {
			Utils.showToast(this,
					getResources().getString(R.string.security_pwd_input_different_tip));
			return false;
		}
		return true;
	}

	/**
	 * 由于该窗口需要使用自定义的软键盘，所以需要覆写弹出键盘
	 * 的相关事件。
	 * */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, both gaining and losing focus, so the custom keyboard is
		// tied to the password field once the window is shown.
		mNumberKeyboardBinder
				.registerEditText(inputView.getEditText());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The keyboard is unregistered from the field before it is dismissed.
		mNumberKeyboardBinder
				.unregisterEditText(inputView.getEditText());
		mNumberKeyboardBinder.dismiss();
	}

}
