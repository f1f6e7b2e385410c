/*
 * Shows a swipeable full-screen set of photos, with the current photo's title and a position and
 * count readout. launch writes the photo list into the Intent as a JSON string, and initViews
 * parses it back. A missing or empty list closes the page before anything is shown. Opening and
 * closing use paired vertical expand animations.
 */
package com.android.zhongzhi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.android.zhongzhi.R;
import com.android.zhongzhi.adapter.PhotoSetAdapter;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.PhotosEntity;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.widget.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * func:查看大图的页面
 */
public class BigPhotoActivity extends BaseActivity {
    private static final String PHOTO_SET_KEY = "PhotoSetKey";
    private static final String PHOTO_INDEX_KEY = "PhotoIndexKey";

    @BindView(R.id.ll_header)
    LinearLayout headerLayout;
    @BindView(R.id.vp_photo)
    PhotoViewPager mVpPhoto;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_index)
    TextView mTvIndex;
    @BindView(R.id.tv_count)
    TextView mTvCount;

    private List<PhotosEntity> mPhotosEntities;
    private int mIndex;

    /**
     * ctx must be an Activity, because the transition call casts it.
     */
    public static void launch(Context ctx, List<PhotosEntity> photos, int startIndex) {
        Intent i = new Intent(ctx, BigPhotoActivity.class);
        i.putExtra(PHOTO_SET_KEY,  JSON.toJSONString(photos));
        i.putExtra(PHOTO_INDEX_KEY, startIndex);
        ctx.startActivity(i);
        ((Activity)ctx).overridePendingTransition(R.anim.expand_vertical_entry, R.anim.hold);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_big_photo;
    }

    @Override
    protected void initViews() {
        getIntentParams();

        // no photo data: the page is already closing
        if (isFinishing()) {
            return;
        }

        showPhotos();
    }

    private void getIntentParams() {
        String photoStr = getIntent().getStringExtra(PHOTO_SET_KEY);
        if(!TextUtils.isEmpty(photoStr)) {
            // Without the extra the list stays null, and the check below closes the page.
            mPhotosEntities = JSON.parseArray(photoStr, PhotosEntity.class);
        }

        if(null == mPhotosEntities || mPhotosEntities.size() <= 0) {
            ToastUtils.showToast(this, "请传入图片数据");
            finish();
            return;
        }

        // A start index at or past the end falls back to the first photo: index 5 with 3 photos
        // shows photo 1.
        mIndex = getIntent().getIntExtra(PHOTO_INDEX_KEY, 0);
        if(mIndex >= mPhotosEntities.size()) {
            mIndex = 0;
        }
    }

    private void showPhotos() {
        List<String> imgList = new ArrayList<>();
        for (PhotosEntity photo : mPhotosEntities) {
            imgList.add(photo.getImgurl());
        }
        PhotoSetAdapter photoSetAdapter = new PhotoSetAdapter(this, imgList);
        mVpPhoto.setAdapter(photoSetAdapter);
        // Keeps every page alive off-screen, so pages are not rebuilt while swiping, and the
        // number of live pages grows with the list.
        mVpPhoto.setOffscreenPageLimit(imgList.size());
        mVpPhoto.setCurrentItem(mIndex);
        // Index and count are separate views: for the second of five photos, mTvIndex reads "2/"
        // and mTvCount reads "5".
        mTvCount.setText("" + mPhotosEntities.size());
        mTvTitle.setText(mPhotosEntities.get(mIndex).getTitle());
        mTvIndex.setText( (mIndex+1) + "/");

        mVpPhoto.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position indexes both the pager and mPhotosEntities, because the adapter list
                // was built from the entities in order.
                mTvTitle.setText(mPhotosEntities.get(position).getTitle());
                mTvIndex.setText( (position+1) + "/");
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() on every close, including the early finish in getIntentParams.
        this.overridePendingTransition(R.anim.hold, R.anim.expand_vertical_exit);
    }
}
