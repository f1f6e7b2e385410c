/*
 * Shows the logged-in user's name and company and sends taps on its rows to settings screens or to
 * logout. onViewCreated finds the two text views, then labels and wires eight rows. onStart shows
 * the cached User values, then reloads them with RetrofitClient.getUserInfo and writes them back
 * to User. Logout asks for confirmation through DialogUtils and calls RetrofitClient.logout. When
 * that call completes or fails, the "config" preferences are cleared except isFirstOpen, User is
 * reset and LoginActivity opens. Both requests pass through bindToLifecycle, which ties them to
 * this fragment's lifecycle.
 */
package com.android.zhongzhi.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.zhongzhi.AboutActivity;
import com.android.zhongzhi.AppHelpListActivity;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.LoginActivity;
import com.android.zhongzhi.activity.induction.UserInfoEditRootActivity;
import com.android.zhongzhi.base.BaseFragment;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.UserInfo;
import com.android.zhongzhi.bean.response.UserInfoResp;
import com.android.zhongzhi.interfaces.ConfirmDialogClickListener;
import com.android.zhongzhi.mine.setting.AccountsAndSecurityActivity;
import com.android.zhongzhi.mine.setting.FeedBackActivity;
import com.android.zhongzhi.mine.setting.InfoActivity;
import com.android.zhongzhi.mine.setting.MultiLanActivity;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * "Me" tab: the user's name and company, one row for each settings screen, and log out.
 * MainActivity shows it only to a logged-in user.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onViewCreated and used by showUser; onStart can rely on them because a fragment's
     * onViewCreated runs before its onStart.
     */
    private TextView nameTv;
    private TextView companyTv;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.title_mine);
        showBackIcon(false);
    }

    /**
     * BaseFragment gives initViews no root view, so the views are looked up here. The cached root
     * comes back on every tab switch, and setting the listeners again is harmless.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameTv = (TextView) view.findViewById(R.id.tv_mine_name);
        companyTv = (TextView) view.findViewById(R.id.tv_mine_company);
        // Each row is labelled with the title of the screen it opens.
        int[][] rows = {{R.id.tv_mine_info, R.string.mine_setting_main_info},
                {R.id.tv_mine_records, R.string.mine_personnel_records},
                {R.id.tv_mine_account, R.string.accounts_and_security},
                {R.id.tv_mine_feedback, R.string.mine_setting_main_feedback},
                {R.id.tv_mine_help, R.string.app_help},
                {R.id.tv_mine_language, R.string.mine_setting_language},
                {R.id.tv_mine_about, R.string.mine_setting_main_aboutus},
                {R.id.tv_mine_logout, R.string.mine_setting_main_cancel}};
        // Each pair is {view id, string id}: row[0] finds the TextView and row[1] sets its text.
        // All eight rows share this fragment as click listener, and onClick tells them apart by
        // id.
        for (int[] row : rows) {
            TextView rowTv = (TextView) view.findViewById(row[0]);
            rowTv.setText(row[1]);
            rowTv.setOnClickListener(this);
        }
    }

    /**
     * Shows the cached name and company at once, then reloads them, so a return from the info
     * screen or a new login shows the current values.
     */
    @Override
    public void onStart() {
        super.onStart();
        showUser(User.getInstance().getRealName(), User.getInstance().getCompanyName());
        requestUserInfo();
    }

    private void showUser(String name, String company) {
        nameTv.setText(name);
        companyTv.setText(company);
    }

    private void requestUserInfo() {
        RetrofitClient.getUserInfo().compose(this.<UserInfoResp>bindToLifecycle()).subscribe(new Observer<UserInfoResp>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(UserInfoResp resp) {
                // checkNetworkResponse decides whether the reply counts as a success; a null data
                // is skipped as well, and in both cases the cached values stay on screen.
                if (NetworkUtil.checkNetworkResponse(getActivity(), resp) && resp.data != null) {
                    UserInfo info = resp.data;
                    // Written to User before display, so the next onStart shows these values at
                    // once even if its reload fails.
                    User.getInstance().setRealName(info.name);
                    User.getInstance().setCompanyName(info.company);
                    showUser(info.name, info.company);
                }
            }

            // Errors are dropped, and the cached name and company remain shown.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // While isWindowLocked reports true, a tap on any row, logout included, is ignored.
        if (isWindowLocked()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_mine_info:
                open(InfoActivity.class);
                break;
            case R.id.tv_mine_records:
                open(UserInfoEditRootActivity.class);
                break;
            case R.id.tv_mine_account:
                open(AccountsAndSecurityActivity.class);
                break;
            case R.id.tv_mine_feedback:
                open(FeedBackActivity.class);
                break;
            case R.id.tv_mine_help: {
                // An empty category asks for every question.
                Intent intent = new Intent(getActivity(), AppHelpListActivity.class);
                intent.putExtra("HELP_CLASSIFY", "");
                startActivity(intent);
                break;
            }
            case R.id.tv_mine_language:
                open(MultiLanActivity.class);
                break;
            case R.id.tv_mine_about:
                open(AboutActivity.class);
                break;
            case R.id.tv_mine_logout:
                // The right button, with the confirm label, starts logout; the left, with the
                // cancel label, does nothing here.
                DialogUtils.showConfirm(getActivity(), R.string.hint, R.string.mine_logout_confirm,
                        R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                            @Override
                            public void onRightClick() {
                                requestLogout();
                            }

                            @Override
                            public void onLeftClick() {
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Opens a screen with no extras; every row except help and logout uses it.
     */
    private void open(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * Tells the server, then logs out locally whatever the answer.
     */
    private void requestLogout() {
        // Loading appears in onSubscribe, before the request goes out. onNext ignores the body, so
        // the server's answer never changes the outcome.
        RetrofitClient.logout().compose(this.<BaseResponse>bindToLifecycle()).subscribe(new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(BaseResponse resp) {
            }

            // Rx ends a stream with either onError or onComplete, never both, so logoutSuccess
            // runs once for each logout request.
            @Override
            public void onError(Throwable e) {
                dismissAllDialog();
                logoutSuccess();
            }

            @Override
            public void onComplete() {
                dismissAllDialog();
                logoutSuccess();
            }
        });
    }

    /**
     * As EnterVerifyActivity does: every "config" preference but isFirstOpen is removed and the
     * cached user is reset. Then the login screen opens over MainActivity.
     */
    private void logoutSuccess() {
        // With no activity attached there is no context for the preferences or for the new screen,
        // so nothing is cleared.
        if (getActivity() == null) {
            return;
        }
        SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Keys come from getAll, and all removals go through one editor; for example the keys
        // {userId, isFirstOpen} leave only isFirstOpen.
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            if (!"isFirstOpen".equals(entry.getKey())) {
                editor.remove(entry.getKey());
            }
        }
        // apply writes to disk in the background, but the in-memory preferences already lack the
        // removed keys when LoginActivity starts.
        editor.apply();
        User.getInstance().logout();
        // No intent flags are set and the activity is not finished, so LoginActivity opens above
        // the current back stack.
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }
}
