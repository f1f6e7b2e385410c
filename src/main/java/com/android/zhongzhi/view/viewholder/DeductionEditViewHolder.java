/*
 * Holds one editable row of a deduction form: a label, a free-text field, a selectable value and a
 * flow of attachment thumbnails. The constructor binds the views and builds one image option set,
 * which every thumbnail reuses. setAttach builds a tag adapter over the given list, in which each
 * entry shows either an add-image tile or its loaded image. It passes taps and long presses on a
 * thumbnail to the listener stored on the holder.
 */
package com.android.zhongzhi.view.viewholder;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.bean.CodeItem;
import com.android.zhongzhi.interfaces.OnDeductionAttachClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class DeductionEditViewHolder
        extends BaseListAdapter.ViewHolder {

    @BindView(R.id.tv_name)
    public TextView itemNameTv;

    @BindView(R.id.et_content)
    public EditText contentEt;

    @BindView(R.id.tv_select_content)
    public TextView selectContentTv;

    @BindView(R.id.fl_attach_img)
    public FrameLayout attachLayout;

    @BindView(R.id.tfl_attach_img)
    public TagFlowLayout attachImgFLayout;

    public TextWatcher contentWatcher;

    private Context mContext;
    private TagAdapter<CodeItem> attachAdapter;
    /**
     * Built once per holder, with caching in memory and on disk, and the same placeholder image is
     * shown while loading, on failure and for an empty URI.
     */
    private final DisplayImageOptions options;

    public DeductionEditViewHolder(Context context , View itemView) {
        super(itemView);
        this.mContext = context;
        // The bind call must come first, because the adapter later inflates into attachImgFLayout.
        ButterKnife.bind(this, itemView);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.plugin_camera_no_pictures)
                .showImageForEmptyUri(R.drawable.plugin_camera_no_pictures)
                .showImageOnLoading(R.drawable.plugin_camera_no_pictures)
                .build();
    }

    /**
     * Replaced on every setAttach call. The click handlers read this field when clicked rather
     * than capturing the listener argument, so they always call the latest listener.
     */
    private OnDeductionAttachClickListener attachClickListener;

    /**
     * Builds a new adapter on every call. The same imgs list is given to the adapter and passed
     * back to the listener on each click.
     */
    public void setAttach(final List<CodeItem> imgs , final int row , final OnDeductionAttachClickListener listener){
        this.attachClickListener = listener;
        attachAdapter = new TagAdapter<CodeItem>(imgs) {
            @Override
            public View getView(FlowLayout parent, final int position, final CodeItem codeItem) {
                // Inflated with the flow layout as parent only for layout parameters. attachToRoot
                // is false, so the view is returned unattached and the flow layout places it.
                View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_deduction_attach,
                        attachImgFLayout, false);
                ImageView attachImgIv = (ImageView) convertView.findViewById(R.id.iv_attach);
                // An entry whose itemId equals the marker CAN&ADD&MORE becomes the add-image tile,
                // and every other entry uses itemName as the image URI. For example, two photo
                // entries followed by the marker show two thumbnails and then one add tile, in
                // list order.
                if ("CAN&ADD&MORE".equals(codeItem.itemId)){
                    attachImgIv.setImageResource(R.drawable.ic_add_image_retrangle);
                }else {
                    ImageLoader.getInstance().displayImage(codeItem.itemName,
                            attachImgIv, options);
                }

                attachImgIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener, taps and long presses do nothing.
                        if (attachClickListener != null){
                            attachClickListener.onItemClick(codeItem, position, imgs);
                        }
                    }
                });
                attachImgIv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (attachClickListener != null){
                            attachClickListener.onItemLongClick(codeItem);
                        }
                        // Returning true consumes the long press, so no click follows it.
                        return true;
                    }
                });
                return convertView;
            }
        };
        attachImgFLayout.setAdapter(attachAdapter);
    }

}
