/*
 * Loads the entry-information groups from the server when the activity starts and builds one tab
 * per group in a ViewPager. The response list is stored in the static mDatas, which each tab
 * fragment reads by its "Index" argument, so mDatas must be assigned before setFragment creates
 * the fragments. Groups whose setRstype is "1" get PersonSignalInfoFragment; any other value,
 * including null, gets PersonManyInfoFragment. The pager and tabs stay invisible until a non-empty
 * list arrives.
 */
package com.android.zhongzhi.activity.induction;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.entry.EntryInfoResp;
import com.android.zhongzhi.bean.entry.EntryInfoRusult;
import com.android.zhongzhi.net.BaseRequest;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.flyco.tablayout.SlidingTabLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class UserInfoEditRootActivity extends BaseActivity {
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    private EntryInfoResp mEntryInfoResp;
    /**
     * Static and shared with the tab fragments; it outlives this activity instance and keeps the
     * last loaded list until a later successful load replaces it.
     */
    public static List<EntryInfoRusult> mDatas;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_user_info_edit_root;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.title_mine);
        viewPager = (ViewPager) findViewById(R.id.salary_vg);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        // INVISIBLE keeps the views' space in the layout while the request runs; setFragment shows
        // them once there is data.
        viewPager.setVisibility(View.INVISIBLE);
        tabLayout.setVisibility(View.INVISIBLE);
        requestEntryInfo();
    }

    private void setFragment() {
        // With no groups the views stay hidden and no tabs are created.
        if (Utils.isListEmpty(mDatas)) {
            return;
        }
        viewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        // Tabs follow mDatas order, and each fragment's Index is its position in that list, e.g.
        // the third group gets Index 2.
        for (int i = 0; i < mDatas.size(); i++) {
            EntryInfoRusult entryInfoRusult = mDatas.get(i);
            mTitles.add(entryInfoRusult.setName);

            if ("1".equals(entryInfoRusult.setRstype)) {
                PersonSignalInfoFragment personSignalInfoFragment = new PersonSignalInfoFragment();
                Bundle sexType = new Bundle();
                sexType.putInt("Index",i);
                personSignalInfoFragment.setArguments(sexType);
                mFragments.add(personSignalInfoFragment);
            } else {
                PersonManyInfoFragment personManyInfoFragment = new PersonManyInfoFragment();
                Bundle sexType = new Bundle();
                sexType.putInt("Index",i);
                personManyInfoFragment.setArguments(sexType);
                mFragments.add(personManyInfoFragment);
            }
        }

        // Titles and fragments are added in the same loop, so title i labels fragment i.
        String[] titles = mTitles.toArray(new String[mTitles.size()]);
        tabLayout.setViewPager(viewPager, titles, UserInfoEditRootActivity.this, mFragments);
    }

    private void requestEntryInfo() {
        // Cleared first, so an unsuccessful load leaves no earlier response in the field.
        mEntryInfoResp = null;
        RetrofitClient.getEntryInfoCollectItem(new BaseRequest())
                .compose(bindToLifecycle())
                .subscribe(new Observer<EntryInfoResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(EntryInfoResp entryInfoResp) {
                        // An unsuccessful response, or one with empty data, leaves mDatas
                        // untouched and the views hidden; onComplete still closes the dialog.
                        if (entryInfoResp.success) {
                            mEntryInfoResp = entryInfoResp;
                            if (Utils.isListEmpty(entryInfoResp.data)) {
                                return;
                            }
                            // Assigned before setFragment because the fragments read this static
                            // list in their initViews.
                            mDatas = entryInfoResp.data;
                            setFragment();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure onComplete does not run, so the dialog is closed here as
                        // well.
                        dismissAllDialog();
                        ToastUtils.showToast(UserInfoEditRootActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        Log.d("TAG", "onNext: ");
                        dismissAllDialog();
                    }
                });
    }
}
