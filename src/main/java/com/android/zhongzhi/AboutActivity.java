/*
 * Runs the About screen. At setup it starts two independent Retrofit requests, one that checks for
 * a newer build and one that fetches release notes, and fills the version labels from the
 * installed app's version name. A successful version check reveals the update button and stores
 * the download URL and version in fields. A later click on that button hands those fields to
 * DownLoadService as intent extras. Both subscriptions are tied to the activity lifecycle through
 * bindToLifecycle. Only the release-notes request shows a loading indicator.
 */
package com.android.zhongzhi;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.CheckVersionResult;
import com.android.zhongzhi.bean.VersionInfoResult;
import com.android.zhongzhi.bean.response.CheckVersionResp;
import com.android.zhongzhi.bean.response.GetVersionInfoResp;
import com.android.zhongzhi.net.DownLoadService;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.AppUtils;
import com.android.zhongzhi.util.StringUtils;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_app_version) TextView versionTv;
    @BindView(R.id.rtv_update) RoundTextView updateTv;
    @BindView(R.id.rll_content) RoundLinearLayout contentLayout;
    @BindView(R.id.tv_content) TextView contentTv;
    @BindView(R.id.tv_version_title) TextView titleTv;

    /**
     * Filled only by handleVersionInfo, together with making the update button visible; null until
     * a version check passes its filters.
     */
    private String apkUrl;
    private String newVersion;
    /**
     * Set from the version check result but not read anywhere in this class.
     */
    private boolean isForceUpgrade;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.mine_setting_main_aboutus);
        // Both requests are only started here; their callbacks arrive asynchronously, so the label
        // setup below does not wait for them.
        requestCheckVersion();
        requestVersionInfo();
        // Lets long release notes scroll inside the text view itself.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // If reading the version name throws, the error is logged and both labels keep the text
        // they had in the layout.
        try {
            String versionCode = AppUtils.getVersionName();
            versionTv.setText(getString(R.string.about_version) + versionCode);
            // app_desc_title is a format string whose placeholder receives the version name, for
            // example "1.2.0".
            String appName = String.format(getString(R.string.app_desc_title), versionCode);
            titleTv.setText(appName);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @OnClick(R.id.rtv_update)
    public void onViewClick(View view) {
        // Ignores the click while the window is locked, so a burst of taps cannot start the
        // service more than once.
        if (isWindowLocked()) {
            return;
        }
        if (view.getId() == R.id.rtv_update) {
            Intent intent = new Intent(this, DownLoadService.class);
            // These extras come from the fields handleVersionInfo filled when it showed this
            // button.
            intent.putExtra("apkUrl", apkUrl);
            // The version extra carries the same about_version prefix that the on-screen label
            // uses.
            intent.putExtra("newVersion", getString(R.string.about_version) + newVersion);
            startService(intent);
        }
    }

    private void requestCheckVersion() {
        RetrofitClient.checkVersion()
                .compose(bindToLifecycle())
                .subscribe(new Observer<CheckVersionResp>() {
                    // No loading indicator for this request, so there is nothing to dismiss in its
                    // other callbacks.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull CheckVersionResp resp) {
                        // A response without a data payload is ignored, which leaves the update
                        // button as the layout set it.
                        if (resp.data != null) {
                            handleVersionInfo(resp.data);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.e(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void requestVersionInfo() {
        RetrofitClient.getVersionInfo()
                .compose(bindToLifecycle())
                .subscribe(new Observer<GetVersionInfoResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Paired with dismissAllDialog in both onError and onComplete, so the
                        // indicator is cleared whichever way the stream ends.
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull GetVersionInfoResp resp) {
                        if (resp.data != null) {
                            handleContent(resp.data);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.e(e.toString());
                        dismissAllDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * Shows the notes card only when the content is non-empty; a null result or empty content
     * hides the whole card.
     */
    private void handleContent(VersionInfoResult result) {
        if (result != null && !StringUtils.isEmpty(result.content)) {
            contentLayout.setVisibility(View.VISIBLE);
            contentTv.setText(result.content);
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when the URL is non-empty and system is exactly "android" (case-sensitive);
     * otherwise the fields and the button are left untouched.
     */
    private void handleVersionInfo(CheckVersionResult result) {
        if (result != null) {
            String url = result.url;
            String system = result.system;
            if (!StringUtils.isEmpty(url) && "android".equals(system)) {
                updateTv.setVisibility(View.VISIBLE);
                apkUrl = url;
                newVersion = result.version;
                // True only when isUpgrade equals "00901" exactly; any other value, including
                // null, gives false.
                isForceUpgrade = "00901".equals(result.isUpgrade);
            }
        }
    }
}
