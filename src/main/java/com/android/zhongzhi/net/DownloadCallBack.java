/*
 * Receives one download's outcome: the response body or its error.
 */
package com.android.zhongzhi.net;

import okhttp3.ResponseBody;

/**
 * Result of RetrofitClient.downloadFile.
 */
public interface DownloadCallBack {

    void onSuccess(ResponseBody body);

    void onFail(Throwable e);
}
