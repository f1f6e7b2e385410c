/*
 * Builds news list rows through the ViewCreator contract: createHolder inflates
 * layout_news_list_item into an IndexNewsListViewHolder, and bindData copies the image URL, title,
 * publish time and summary of a NewsCarouselMapInfo into it. The loader options are built once and
 * shared by all binds. They cache in memory and on disk and use the same no-picture drawable for
 * loading, empty and failed images.
 */
package com.android.zhongzhi.adapter.viewcreator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.zhongzhi.R;
import com.android.zhongzhi.adapter.viewholder.IndexNewsListViewHolder;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.NewsCarouselMapInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class IndexNewsListViewCreator implements ViewCreator<NewsCarouselMapInfo, IndexNewsListViewHolder> {
    private Context mContext;
    private DisplayImageOptions options;
    public IndexNewsListViewCreator(Context context)
    {
        this.mContext = context;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.plugin_camera_no_pictures)
                .showImageForEmptyUri(R.drawable.plugin_camera_no_pictures)
                .showImageOnLoading(R.drawable.plugin_camera_no_pictures)
                .build();
    }
    @Override
    public IndexNewsListViewHolder createHolder(int type, ViewGroup parent) {
        return new IndexNewsListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_news_list_item,parent,false));
    }

    @Override
    public void bindData(int position, IndexNewsListViewHolder holder, NewsCarouselMapInfo data) {
        // The placeholder from the options fills the image view at once, so a reused row does not
        // keep the previous row's picture while loading.
        ImageLoader.getInstance().displayImage(data.CONTENT_PHOTO, holder.newsImageIv, options);
        holder.newsTitle.setText(data.INFO_TITLE);
        holder.publishTime.setText(data.PUBLISHED_TIME);
        holder.contentTv.setText(data.SUMMARY);
    }
}
