/*
 * Fetches server base URLs from the backend, stores them in preferences, then rebuilds every
 * service. configUrl subscribes to RetrofitClient.configUrl(). When a response passes
 * NetworkUtil.checkNetworkResponse, each entry whose name matches one of four known keys gets "/"
 * appended to its url and is saved under a matching preference key; other names are skipped.
 * RetrofitFracory.reInitAllService runs only after the whole list is written, so the services read
 * the new values. A request error is only logged and leaves the stored URLs as they were.
 */
package com.android.zhongzhi.util;

import android.support.annotation.NonNull;
import android.util.Log;

import com.android.zhongzhi.MyApplication;
import com.android.zhongzhi.bean.AppConfigUrlResult;
import com.android.zhongzhi.bean.response.AppConfigUrlResp;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.net.RetrofitFracory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class AppUlrConfigTools {

    /**
     * No scheduler is chosen and the Disposable is not kept, so callbacks run on whatever thread
     * the returned Observable emits on.
     */
    public static void configUrl() {

        RetrofitClient.configUrl()
                .subscribe(new Observer<AppConfigUrlResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull AppConfigUrlResp appConfigUrlResp) {
                        if (NetworkUtil.checkNetworkResponse(MyApplication.getContext(), appConfigUrlResp)) {

                            // Any exception is logged. For example, a result with a null name
                            // stops the loop: entries already written stay saved, but
                            // reInitAllService is skipped.
                            try {
                                List<AppConfigUrlResult> data = appConfigUrlResp.data;
                                // A null or empty list writes nothing and skips reInitAllService.
                                if (data != null && !data.isEmpty()) {

                                    for (AppConfigUrlResult result : data) {

                                        String hrCloud = "HRCLOUD_PATH";
                                        String payrollCloud = "PAYROLL_PATH";
                                        String hrTax = "HRTAX_PATH";
                                        String resultCloud = "QINIU_PATH";

                                        // For example, name HRCLOUD_PATH with url "x/api" is saved
                                        // as "x/api/" under APP_HRCLOUD_PATH. A url that already
                                        // ends in "/" ends up with two.
                                        if (result.name.equals(hrCloud)) {
                                            String url = result.url + "/";

                                            com.alnozo.debug.util.PreferencesUtil.setStringByName(MyApplication.getContext(), "APP_HRCLOUD_PATH", url);
                                        } else if (result.name.equals(payrollCloud)) {
                                            String url = result.url + "/";
                                            com.alnozo.debug.util.PreferencesUtil.setStringByName(MyApplication.getContext(), "APP_PAYROLL_PATH", url);
                                        } else if (result.name.equals(hrTax)) {

                                            // The HRTAX entry is saved under APP_HRTAX_PATH_8001
                                            // with the same "/" suffix.
                                            String url = result.url + "/";
                                            String urlApp = result.url + "/app/";
                                            com.alnozo.debug.util.PreferencesUtil.setStringByName(MyApplication.getContext(), "APP_HRTAX_PATH_8001", url);
                                        } else if (result.name.equals(resultCloud)) {
                                            String url = result.url + "/";
                                            com.alnozo.debug.util.PreferencesUtil.setStringByName(MyApplication.getContext(), "APP_QINIU_PATH", url);
                                        }
                                    }

                                    // This runs once, after the loop, so the services are rebuilt
                                    // with all the new URLs together.
                                    RetrofitFracory.reInitAllService(MyApplication.getContext());
                                }
                            } catch (Exception e) {
                                Log.e("TAG", "configUrl: failed to save server urls", e);
                            }

                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A request failure only logs; URLs saved earlier remain in use.
                        Log.d("TAG", "onError: ");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
