/*
 * Forwards an RxJava stream to a DownloadCallBack: each body goes to onSuccess and an error goes
 * to onFail. The Disposable is not kept and completion does nothing, so a stream that ends without
 * a body calls neither method.
 */
package com.android.zhongzhi.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

/**
 * Hands a downloaded body, or the error, to a DownloadCallBack.
 */
public class DownloadSubscriber implements Observer<ResponseBody> {

    private final DownloadCallBack callBack;

    public DownloadSubscriber(DownloadCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody body) {
        callBack.onSuccess(body);
    }

    @Override
    public void onError(Throwable e) {
        callBack.onFail(e);
    }

    @Override
    public void onComplete() {
    }
}
