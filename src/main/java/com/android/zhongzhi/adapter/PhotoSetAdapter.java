/*
 * Pages through a list of image URLs in a ViewPager, one zoomable PhotoView per page. Each page
 * loads its image through the shared Universal Image Loader and switches a loading indicator and a
 * reload prompt from the load callbacks. Tapping the prompt hides it and loads the same URL again.
 * Tapping the photo forwards to the OnTapListener if one is set, and the pager's destroy call
 * removes the page from the container.
 */
package com.android.zhongzhi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zhongzhi.R;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class PhotoSetAdapter extends PagerAdapter {
    public interface OnTapListener {
        void onPhotoClick();
    }

    /**
     * The listener is read when a tap happens, so one set after pages exist still receives taps.
     */
    private OnTapListener mTapListener;
    private Context mContext;
    private List<String> mImgList;

    public PhotoSetAdapter(Context context, List<String> imgList) {
        this.mContext = context;
        this.mImgList = imgList;
    }

    @Override
    public int getCount() {
        return mImgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by their root view, which instantiateItem returns as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Each call inflates a fresh page, and nothing is cached between instantiate and destroy.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_photo_pager, null, false);
        final PhotoView photo = (PhotoView) view.findViewById(R.id.iv_photo);
        final AVLoadingIndicatorView loadingView = (AVLoadingIndicatorView) view.findViewById(R.id.loading_view);
        final TextView tvReload = (TextView) view.findViewById(R.id.tv_reload);
        // The index is taken modulo the list size. For positions below getCount this is the
        // position itself, e.g. 2 % 5 = 2.
        ImageLoader.getInstance().displayImage(mImgList.get(position % mImgList.size()), photo, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                loadingView.setVisibility(View.VISIBLE);
                tvReload.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                loadingView.setVisibility(View.GONE);
                tvReload.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                loadingView.setVisibility(View.GONE);
                tvReload.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        photo.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float v, float v1) {
                if (mTapListener != null) {
                    mTapListener.onPhotoClick();
                }
            }
        });
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The views are switched here because the retry listener's onLoadingStarted does
                // nothing, so the indicator must be shown before the reload begins.
                tvReload.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(mImgList.get(position % mImgList.size()), photo, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        loadingView.setVisibility(View.GONE);
                        tvReload.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        loadingView.setVisibility(View.GONE);
                        tvReload.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
        });
        // The page is added to the container before it is returned, as the pager requires.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setTapListener(OnTapListener tapListener) {
        this.mTapListener = tapListener;
    }
}
