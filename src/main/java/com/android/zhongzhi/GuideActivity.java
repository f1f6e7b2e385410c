/*
 * Runs an onboarding pager. A ViewPagerAdapter supplies the pages, and a CircleIndicator mirrors
 * the scroll events forwarded from the page-change listener. On the last page the skip button is
 * swapped for the try button. Either button opens MainActivity and finishes this screen. On
 * Android 6.0 (M) and later it also asks for location, storage and camera permissions at startup,
 * but only when storage or camera is still ungranted.
 */
package com.android.zhongzhi;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.adapter.ViewPagerAdapter;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.widget.CircleIndicator;
import com.flyco.roundview.RoundTextView;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.viewpager) ViewPager viewPager;
    @BindView(R.id.ci_indicator) CircleIndicator indicator;
    @BindView(R.id.rtv_skip) RoundTextView skipTv;
    @BindView(R.id.rtv_try_app) RoundTextView tryAppTv;

    private ViewPagerAdapter vpAdapter;

    // 相机
    private final int PERMS_REQUEST_CAMERA = 2222;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews() {
        initViewPager();
        checkSomePermission();
    }

    private void checkSomePermission() {
        try {
            // Runtime permission checks exist only from API 23 (M); earlier versions skip the
            // request entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] perms = new String[] { Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA };

                // Only storage and camera are checked, but when either is missing all four
                // permissions, including both location ones, are requested together.
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(perms, PERMS_REQUEST_CAMERA);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewPager() {
        vpAdapter = new ViewPagerAdapter(this);
        viewPager.setAdapter(vpAdapter);
        indicator.setViewPager(viewPager);

        // Indicator updates come only from the calls forwarded in this listener.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
                // The last page has index count - 1. For example, with 4 pages, position 3 shows
                // the try button and positions 0–2 show skip.
                if (vpAdapter.getCount() - 1 == position) {
                    skipTv.setVisibility(View.GONE);
                    tryAppTv.setVisibility(View.VISIBLE);
                } else {
                    skipTv.setVisibility(View.VISIBLE);
                    tryAppTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }

    @OnClick({R.id.rtv_skip, R.id.rtv_try_app})
    public void onViewClick(View view) {
        // Ignores clicks while the window is locked, so a double tap cannot start MainActivity
        // twice.
        if (isWindowLocked()) {
            return;
        }

        switch (view.getId()) {
            // Both buttons fall through to the same action.
            case R.id.rtv_skip:
            case R.id.rtv_try_app:
                gotoHomePage();
                break;
        }
    }

    private void gotoHomePage() {
        startActivity(new Intent(this,  MainActivity.class));
        // Finishing removes the guide from the back stack, so Back from the home page does not
        // return here.
        finish();
    }
}
