/*
 * Attendance sign-in screen that builds its tabs from a server response. initViews requests the
 * server time and sign info, and the response rebuilds mTitleIds: always the first tab, then the
 * WiFi tab when wifiList is non-empty, then the outer tab when isExternalClock is set. Each
 * fragment is created and added to fl_attendance_sign_content once, then reused;
 * showCurrentFragment hides all of them and shows the one for selectedTabPos. Selecting the first
 * or second tab fetches fresh data before switching, while the third tab switches at once. Child
 * fragments read the latest response through OnFreshChildFragmentCallBackImpl, which returns the
 * shared responseData field.
 */
package com.android.zhongzhi.activity.attendance;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.GetServerTimeResponseData;
import com.android.zhongzhi.bean.response.GetServerTimeResp;
import com.android.zhongzhi.bean.tab.TabEntity;
import com.android.zhongzhi.fragment.GPSSignFragment;
import com.android.zhongzhi.fragment.OuterSignFragment;
import com.android.zhongzhi.fragment.WifiSignFragment;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.Utils;
import com.baidu.location.BDLocation;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AttendanceSignActivity extends BaseActivity {
    private static final String TAG = AttendanceSignActivity.class.getSimpleName();
    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    @BindView(R.id.ctl_attendance_sign_tab_layout)
    CommonTabLayout tabLayout;

    /**
     * Latest response data, possibly null; child fragments read it through the refresh callback.
     */
    private GetServerTimeResponseData responseData;

    /**
     * Tab labels, rebuilt so that index i always matches mTitleIds index i.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Ordered title string ids; a tab position is an index into this list, and the switch
     * statements branch on the id found there.
     */
    private List<Integer> mTitleIds;

    private GPSSignFragment mInnerFragment;
    private WifiSignFragment mWifiFragment;
    private OuterSignFragment mOuterFragment;

    /**
     * Kept across refreshes. Example: on the outer tab at position 2, a response without WiFi
     * leaves two tabs, so 2 is out of range and the position resets to 0.
     */
    private int selectedTabPos = 0;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_attendance_sign;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.attendance_sign_title);
        // initData runs before initEvent, so mTitleIds is non-null before any tab callback can
        // read it.
        initData();
        initEvent();
    }

    private void initEvent() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position < 0 || position >= mTitleIds.size()) return;
                selectedTabPos = position;
                // The first two tabs switch only after the response arrives, because
                // handleTabLayoutAndFragment ends by showing the fragment at selectedTabPos.
                switch (mTitleIds.get(selectedTabPos)) {
                    case R.string.att_sign_tab_first_title:  // 内网签到
                    case R.string.att_sign_tab_second_title: // WiFi签到
                        requestGetServerTimeAndSignInfo();
                        break;
                    default:
                        showCurrentFragment(selectedTabPos);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void initData() {
        mTitleIds = new ArrayList<>();
        requestGetServerTimeAndSignInfo();
    }

    /**
     * 获取时间
     */
    public void requestGetServerTimeAndSignInfo() {
       // bindToLifecycle ties the request to the activity's lifecycle; the loading dialog opens on
       // subscribe and is dismissed on error or completion, and an error does nothing else.
       RetrofitClient.getServerTimeAndSignTime()
                .compose(bindToLifecycle())
                .subscribe(new Observer<GetServerTimeResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull GetServerTimeResp getServerTimeResp) {
                        processGetServerTimeAndSignInfoResponse(getServerTimeResp);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    private void showCurrentFragment(int index) {
        // Moves the tab indicator as well, because the response path calls this method too, not
        // only the tab listener.
        tabLayout.setCurrentTab(index);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Hides every fragment created so far, then shows at most one; fragments not yet created
        // are skipped.
        if (mInnerFragment != null) {
            fragmentTransaction.hide(mInnerFragment);
        }

        if (mWifiFragment != null) {
            fragmentTransaction.hide(mWifiFragment);
        }

        if (mOuterFragment != null) {
            fragmentTransaction.hide(mOuterFragment);
        }

        // The caller must pass an index valid for mTitleIds, otherwise get throws.
        switch (mTitleIds.get(index)) {
            case R.string.att_sign_tab_first_title:   // 内网签到
                if (mInnerFragment != null) {
                    fragmentTransaction.show(mInnerFragment);
                }
                break;
            case R.string.att_sign_tab_second_title:   // WiFi签到
                if (mWifiFragment != null) {
                    fragmentTransaction.show(mWifiFragment);
                }
                break;
            case R.string.att_sign_tab_third_title:    // 外勤签到
                if (mOuterFragment != null) {
                    fragmentTransaction.show(mOuterFragment);
                }
                break;
            default:
                break;
        }

        fragmentTransaction.commit();
    }

    /**
     * 获取到签到信息后，更新tab和fragment
     *
     * @param data
     */
    private void handleTabLayoutAndFragment(GetServerTimeResponseData data) {
        this.responseData = data;

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // 默认显示 内网签到
        if (mInnerFragment == null) {
            // After a later response drops WiFi or outer sign-in, the fragment stays added, but no
            // tab maps to it, so showCurrentFragment keeps it hidden.
            mInnerFragment = new GPSSignFragment();
            mInnerFragment.setRefreshListener(new OnFreshChildFragmentCallBackImpl());
            fragmentTransaction.add(R.id.fl_attendance_sign_content, mInnerFragment);
        }

        // Rebuilt from scratch on every response, so tab order stays first, WiFi, outer, with
        // absent tabs left out.
        mTitleIds.clear();
        mTitleIds.add(R.string.att_sign_tab_first_title);// 内网签到

        // A null response leaves only the first tab.
        if (data != null) {
            if (!Utils.isListEmpty(data.wifiList)) {
                if (mWifiFragment == null) {
                    mWifiFragment = new WifiSignFragment();
                    mWifiFragment.setRefreshListener(new OnFreshChildFragmentCallBackImpl());
                    fragmentTransaction.add(R.id.fl_attendance_sign_content, mWifiFragment);
                }

                mTitleIds.add(R.string.att_sign_tab_second_title);// wifi 签到
            }

            if (data.isExternalClock) {
                if (mOuterFragment == null) {
                    mOuterFragment = new OuterSignFragment();
                    mOuterFragment.setRefreshListener(new OnFreshChildFragmentCallBackImpl());
                    fragmentTransaction.add(R.id.fl_attendance_sign_content, mOuterFragment);
                }

                mTitleIds.add(R.string.att_sign_tab_third_title);// 外勤签到
            }
        }

        // Commits the adds before showCurrentFragment opens its own transaction to hide and show
        // them.
        fragmentTransaction.commit();

        // Labels are rebuilt on every response, so they always match mTitleIds.
        mTabEntities.clear();
        for (int i = 0; i < mTitleIds.size(); i++) {
            mTabEntities.add(new TabEntity(getResources().getString(mTitleIds.get(i)), 0, 0));
        }

        tabLayout.setTabData(mTabEntities);

        // With a single tab there is nothing to switch, so the bar is hidden.
        tabLayout.setVisibility(mTitleIds.size() > 1 ? View.VISIBLE : View.GONE);

        if (selectedTabPos < 0 || selectedTabPos >= mTitleIds.size()) {
            selectedTabPos = 0;
        }

        showCurrentFragment(selectedTabPos);
    }


    private void processGetServerTimeAndSignInfoResponse(GetServerTimeResp getServerTimeResp) {
        // Changes the tabs only when checkNetworkResponse accepts the response; otherwise the
        // current tabs stay as they are.
        if (NetworkUtil.checkNetworkResponse(this, getServerTimeResp)) {
            try {
                handleTabLayoutAndFragment(getServerTimeResp.data);
            } catch (Exception e) {
                // Any failure while rebuilding is logged, and the tabs may stay partly updated.
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Lets child fragments pull shared state from this activity instead of holding their own copy.
     */
    public interface OnFreshChildFragmentCallBack {
        BDLocation getLocationPoint();

        GetServerTimeResponseData getRefreshData();
    }

    public class OnFreshChildFragmentCallBackImpl implements OnFreshChildFragmentCallBack {
        @Override
        public GetServerTimeResponseData getRefreshData() {
            // Reads the field each time it is called, so a fragment sees every later refresh
            // through the same callback.
            return responseData;
        }

        @Override
        public BDLocation getLocationPoint() {
            // Always returns null; this activity supplies no location.
            return null;
        }
    }
}
