/*
 * Shows one read-only deduction detail row with a name, a value and a flow of attachment
 * thumbnails. The constructor binds the views and builds one image option set, which is shared by
 * all thumbnails. setAttach puts an adapter over the given photos, loads each image by its URL,
 * and opens a full-size viewer with the whole list when a thumbnail is tapped.
 */
package com.android.zhongzhi.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.BigPhotoActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.bean.PhotosEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class DeductionItemDetailViewHolder extends BaseListAdapter.ViewHolder {

    @BindView(R.id.tv_name)
    public TextView nameTv;

    @BindView(R.id.tv_value)
    public TextView valueTv;

    @BindView(R.id.fl_attach_img)
    public FrameLayout attachLayout;

    @BindView(R.id.tfl_attach_img)
    public TagFlowLayout attachImgFLayout;

    private Context mContext;
    private final DisplayImageOptions options;

    public DeductionItemDetailViewHolder(Context context , View itemView) {
        super(itemView);
        this.mContext = context;
        ButterKnife.bind(this, itemView);
        // Caches images in memory and on disk, and shows the same placeholder while loading, on
        // failure and for an empty URI.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.plugin_camera_no_pictures)
                .showImageForEmptyUri(R.drawable.plugin_camera_no_pictures)
                .showImageOnLoading(R.drawable.plugin_camera_no_pictures)
                .build();
    }

    /**
     * Each call replaces the flow layout's adapter with a new one built over imgs, and an empty
     * list shows no thumbnails.
     */
    public void setAttach(final List<PhotosEntity> imgs){
        TagAdapter adapter = new TagAdapter<PhotosEntity>(imgs) {
            @Override
            public View getView(FlowLayout parent, final int position, final PhotosEntity entity) {
                // attachToRoot is false, so the inflated view is returned to the flow layout
                // without being attached to it here.
                View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_deduction_attach,
                        attachImgFLayout, false);
                ImageView attachImgIv = (ImageView) convertView.findViewById(R.id.iv_attach);
                // getImgurl gives the image URI, and a null or empty one shows the placeholder
                // from options.
                ImageLoader.getInstance().displayImage(entity.getImgurl(),
                        attachImgIv, options);

                attachImgIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the viewer with the full list and the tapped index. For example,
                        // tapping the second of three thumbnails passes position 1.
                        BigPhotoActivity.launch(mContext, imgs, position);
                    }
                });
                return convertView;
            }
        };
        attachImgFLayout.setAdapter(adapter);

    }

}
