/*
 * xUtils RequestParams subclass used to build requests.
 */
package com.android.zhongzhi.bean;

import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.util.Utils;
import com.lidroid.xutils.http.RequestParams;

public class BaseRequestParams extends RequestParams {

	/**
	 * Adds the version, deviceType and language body parameters; Utils.getVerName is called with
	 * null.
	 */
	public BaseRequestParams() {
		addBodyParameter("version", Utils.getVerName(null));
		addBodyParameter("deviceType", Constant.DEVICE_TYPE);
		addBodyParameter("language", Constant.getLanguage());

	}

	/**
	 * Passes the uri to RequestParams and adds none of the common parameters.
	 */
	public BaseRequestParams(String uri) {
		super(uri);
	}

}
