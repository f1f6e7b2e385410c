// Stand-in for xUtils 2's HttpUtils: runs one HTTP request per send() on a background thread with
// OkHttp and reports the reply body (UTF-8) to the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Connect and read timeout in milliseconds. */
    private final int timeout;

    public HttpUtils() {
        this(15 * 1000);
    }

    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    /**
     * Replies are never cached here, so every request goes to the server; callers pass 0 (no
     * cache) anyway.
     */
    public void configCurrentHttpCacheExpiry(long expiry) {
    }

    public void send(HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    /** POST sends params as a form body; GET appends them to the URL as a query. */
    public void send(final HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Unlike xUtils, send returns no HttpHandler for cancelling the request, and the callback
        // only ever gets onSuccess or onFailure, never onStart or onLoading.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = execute(method, url, params);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<String>(body));
                        }
                    });
                } catch (final HttpException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    private String execute(HttpMethod method, String url, RequestParams params) throws HttpException {
        OkHttpClient client = CLIENT.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS).build();
        try {
            String query = params == null ? "" : params.toQueryString();
            Request.Builder request = new Request.Builder();
            if (method == HttpMethod.POST) {
                request.url(url).post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset="
                        + (params == null ? "UTF-8" : params.getCharset())), query));
            } else {
                request.url(query.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query);
            }
            // Each request is tried once here, while xUtils retries a failed one, three times by
            // default.
            Response response = client.newCall(request.build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new HttpException(response.code(), response.code() + " " + response.message(), null);
            }
            return response.body().string();
        } catch (IOException | RuntimeException e) {
            throw new HttpException(0, String.valueOf(e), e);
        }
    }
}
