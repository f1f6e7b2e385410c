/*
 * Holds the views of one deduction row and shows its detail items in a nested list driven by a
 * DeductionDetailAdapter. The constructor binds the views first, sets the row to collapsed, and
 * then builds the adapter. Clicks on the expand and collapse layouts change the shared isCollapse
 * flag. They then swap which of the two layouts is visible and pass the new state to the adapter.
 * itemViewCreator inflates each detail row and fills it, and the value is formatted by the item's
 * type.
 */
package com.android.zhongzhi.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.adapter.DeductionDetailAdapter;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.CodeItem;
import com.android.zhongzhi.bean.DeductionInfoCollectItem;
import com.android.zhongzhi.bean.PhotosEntity;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.widget.MaxHeightListView;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class DeductionViewHolder extends BaseListAdapter.ViewHolder {

    @BindView(R.id.lv_content)
    public MaxHeightListView contentLv;

    @BindView(R.id.tv_status)
    public RoundTextView statusRtv;

    @BindView(R.id.rtv_status_mark)
    public RoundTextView statusMarkRtv;

    @BindView(R.id.rll_options)
    public RoundLinearLayout optionsLayout;

    @BindView(R.id.tv_deprecate)
    public TextView deprecateTv;

    @BindView(R.id.tv_edit)
    public TextView editTv;

    @BindView(R.id.tv_delete)
    public TextView deleteTv;

    @BindView(R.id.ll_expand)
    public LinearLayout expandLayout;

    @BindView(R.id.ll_collapse)
    public LinearLayout collapseLayout;

    /**
     * Nested list adapter, created once per holder in initAdapter and kept for every later bind of
     * this row.
     */
    public DeductionDetailAdapter<DeductionInfoCollectItem, DeductionItemDetailViewHolder> mAdapter;

    private Context mContext;

    /**
     * True while the detail list is collapsed. It starts true, and within this class only collapse
     * and expand change it.
     */
    public boolean isCollapse;

    /**
     * The order matters here. ButterKnife.bind must run before initAdapter, because contentLv
     * stays null until binding. isCollapse must also be set before initAdapter reads it.
     */
    public DeductionViewHolder(Context context, View view) {
        super(view);
        this.mContext = context;
        ButterKnife.bind(this, view);
        isCollapse = true;
        initAdapter();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ll_collapse)
    public void collapse() {
        isCollapse = true;
        updateCollapseState();
        mAdapter.setCollapse(true);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ll_expand)
    public void expand() {
        isCollapse = false;
        updateCollapseState();
        mAdapter.setCollapse(false);
    }

    /**
     * Keeps exactly one toggle on screen. When the list is collapsed, the expand control shows and
     * the collapse control is gone. When it is expanded, the reverse holds.
     */
    private void updateCollapseState() {
        if (isCollapse) {
            expandLayout.setVisibility(View.VISIBLE);
            collapseLayout.setVisibility(View.GONE);
        } else {
            expandLayout.setVisibility(View.GONE);
            collapseLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates and fills the nested detail rows. createHolder ignores typeId and always inflates
     * item_deduction_detail without attaching it to the container.
     */
    private ViewCreator<DeductionInfoCollectItem, DeductionItemDetailViewHolder> itemViewCreator = new ViewCreator<DeductionInfoCollectItem, DeductionItemDetailViewHolder>() {
        @Override
        public DeductionItemDetailViewHolder createHolder(int typeId, ViewGroup container) {
            return new DeductionItemDetailViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.item_deduction_detail, container, false));
        }

        @Override
        public void bindData(int position, DeductionItemDetailViewHolder holder, DeductionInfoCollectItem itemData) {
            // valueTv is made visible and attachLayout is hidden before the type switch. A
            // recycled holder last used for type "7" therefore does not keep its value hidden. Any
            // other type keeps the raw value text.
            holder.nameTv.setText(itemData.itemName);
            holder.valueTv.setText(itemData.value);
            holder.valueTv.setVisibility(View.VISIBLE);
            holder.attachLayout.setVisibility(View.GONE);
            // itemType must be non-null, because a switch on a null String throws
            // NullPointerException.
            switch (itemData.itemType) {
                case "6":
                    // Type "6" maps pipe-separated codes to names through codeList. For example,
                    // value "2|5" with codeList entries 2→"A" and 5→"B" shows "A B". If value or
                    // codeList is empty, the raw value stays.
                    if (!StringUtils.isEmpty(itemData.value) && !Utils.isListEmpty(itemData.codeList)) {
                        // The pipe is escaped because split takes a regular expression, and a bare
                        // "|" would split between every character.
                        String[] splitValue = itemData.value.split("\\|");
                        // split drops trailing empty strings, so a value made only of pipes, such
                        // as "||", yields an empty array and the raw text stays.
                        if (splitValue.length > 0) {
                            StringBuilder builder = new StringBuilder();
                            for (String s : splitValue) {
                                for (CodeItem item : itemData.codeList) {
                                    // The first matching code wins. Codes with no entry in
                                    // codeList are skipped silently.
                                    if (item.itemId.equals(s)) {
                                        builder.append(item.itemName).append(" ");
                                        break;
                                    }
                                }
                            }
                            // The builder is non-empty only when at least one code matched. If
                            // none matched, valueTv is set to an empty string.
                            if (builder.length() > 0) {
                                //删除最后一个空格
                                builder.deleteCharAt(builder.length() - 1);
                            }
                            holder.valueTv.setText(builder.toString());
                        }
                    }
                    break;

                // Type "7" treats value as comma-separated image URLs. Each URL is wrapped in a
                // PhotosEntity, and the raw value text is hidden.
                case "7":
                    holder.valueTv.setVisibility(View.GONE);
                    holder.attachLayout.setVisibility(View.VISIBLE);
                    List<PhotosEntity> list = new ArrayList<>();
                    if (!StringUtils.isEmpty(itemData.value)) {
                        String[] splitValue = itemData.value.split(",");
                        if (splitValue.length > 0) {
                            for (String string : splitValue) {
                                PhotosEntity entity = new PhotosEntity();
                                entity.setImgurl(string);
                                list.add(entity);
                            }
                        }
                    }
                    // setAttach is called even when value is empty, and it then gets an empty
                    // list.
                    holder.setAttach(list);
                    break;

            }
        }
    };

    /**
     * Connects the adapter to contentLv and passes it the starting collapse state, which is true
     * at this point.
     */
    private void initAdapter() {
        mAdapter = new DeductionDetailAdapter<>(itemViewCreator);
        contentLv.setAdapter(mAdapter);

        mAdapter.setCollapse(isCollapse);
    }
}
