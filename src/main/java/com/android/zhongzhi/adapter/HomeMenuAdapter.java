/*
 * Feeds a RecyclerView of menu entries, each showing a name and an icon loaded by URL through the
 * shared Universal Image Loader instance. The adapter keeps its own list, which setData fills, and
 * reuses one set of display options from the constructor for every icon. Click handling is
 * attached while view holders are created, so setOnItemClickListener must be called before the
 * list is first laid out for clicks to reach it.
 */
package com.android.zhongzhi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.bean.MenuInfo;
import com.android.zhongzhi.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.MenuViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context mContext;
    protected OnItemClickListener mItemClickListener;
    private List<MenuInfo> mDatas;
    private DisplayImageOptions options;

    public HomeMenuAdapter(Context context) {
        this.mContext = context;
        this.mDatas = new ArrayList<MenuInfo>();
        // Icons are cached in memory and on disk, and the same placeholder drawable shows while
        // loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder().
                cacheInMemory(true).
                cacheOnDisk(true).
                showImageOnLoading(R.drawable.ic_more)
                .showImageForEmptyUri(R.drawable.ic_more)
                .showImageOnFail(R.drawable.ic_more)
                .build();
    }

    public void setData(List<MenuInfo> datas) {
        // The internal list is cleared and refilled rather than replaced. A null or empty argument
        // leaves the menu empty, and later changes to the caller's list do not reach it.
        mDatas.clear();
        if(!Utils.isListEmpty(datas)) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions such as -1 or the list size return null instead of throwing.
     */
    public MenuInfo getItem(int position) {
        if (position >= 0 && position < mDatas.size()) {
            return mDatas.get(position);
        }
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_index_menu_item, parent, false);
        final MenuViewHolder viewHolder = new MenuViewHolder(view);
        // Holders created before a listener is set get no click handler, and setting a listener
        // later does not reach them.
        if (mItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, so it follows the holder after
                    // items move.
                    mItemClickListener.onItemClick(viewHolder.getAdapterPosition());
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        MenuInfo info = mDatas.get(position);
        holder.menuNameTv.setText(info.menuName);
        ImageLoader.getInstance().displayImage(info.menuIcon, holder.menuIconIv, options);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_menu_icon)
        ImageView menuIconIv;
        @BindView(R.id.tv_menu_name)
        TextView menuNameTv;

        public MenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
