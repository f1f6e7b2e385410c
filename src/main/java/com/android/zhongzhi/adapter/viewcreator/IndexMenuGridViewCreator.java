/*
 * Builds menu grid cells for a list adapter through the ViewCreator contract: createHolder
 * inflates a cell into an IndexMenuViewHolder, and bindData sets the menu name and loads the icon
 * URL. The display options are built once in the constructor and reused on every bind. They cache
 * in memory and on disk and show ic_more while loading, for an empty URI and on failure.
 */
package com.android.zhongzhi.adapter.viewcreator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.zhongzhi.R;
import com.android.zhongzhi.adapter.viewholder.IndexMenuViewHolder;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.MenuInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class IndexMenuGridViewCreator implements ViewCreator<MenuInfo, IndexMenuViewHolder> {
    private Context mContext;
    private DisplayImageOptions options;
    public IndexMenuGridViewCreator(Context context)
    {
        this.mContext = context;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.ic_more)
                .showImageForEmptyUri(R.drawable.ic_more)
                .showImageOnFail(R.drawable.ic_more)
                .build();
    }


    @Override
    public IndexMenuViewHolder createHolder(int type, ViewGroup parent) {
        // Passing the parent with false gives the cell the parent's layout params but leaves
        // attaching it to the list.
        return new IndexMenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_index_menu_item,parent,false));
    }

    @Override
    public void bindData(int position, IndexMenuViewHolder holder, MenuInfo indexMenuInfo) {
        holder.menuNameTv.setText(indexMenuInfo.menuName);
        ImageLoader.getInstance().displayImage(indexMenuInfo.menuIcon, holder.menuIconIv, options);
    }
}
