/*
 * Shows a list of image URIs, loading each into the item's img_view through the shared ImageLoader
 * with memory and disk caching. When built with hasAdd, the last position shows a fixed add-image
 * drawable instead of loading its string. Without hasAdd, a placeholder drawable covers loading,
 * empty URIs and failures. Every bound item registers click and long-click on img_view, so the
 * screen handles taps through the adapter's child listeners.
 */
package com.android.zhongzhi.adapter.entry;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.android.zhongzhi.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EnterImageInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private boolean mHasAdd;
    private List<String> mdatas;

    public EnterImageInfoAdapter(@Nullable List<String> data, boolean hasAdd) {
        super(R.layout.item_enter_image_info, data);
        this.mHasAdd = hasAdd;
        this.mdatas = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (mHasAdd) {
            // The add tile is chosen by comparing the position with the size of the list given to
            // the constructor, so the caller keeps a dummy last entry: with 3 entries, position 2
            // shows the add drawable and its string is never loaded.
            if (helper.getAdapterPosition() == mdatas.size() - 1) {
                ((ImageView) helper.getView(R.id.img_view)).setImageResource(R.drawable.ic_add_image_retrangle);
            } else {
                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
                ImageLoader.getInstance().displayImage(item, (ImageView) helper.getView(R.id.img_view), options);
            }
        } else {
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.ic_more)
                    .showImageForEmptyUri(R.drawable.ic_more)
                    .showImageOnFail(R.drawable.ic_more)
                    .build();
            ImageLoader.getInstance().displayImage(item, (ImageView) helper.getView(R.id.img_view), options);
        }
        // This is registered for the add tile too, so the child listener must tell it apart by
        // position.
        helper.addOnClickListener(R.id.img_view);
        helper.addOnLongClickListener(R.id.img_view);
    }
}
