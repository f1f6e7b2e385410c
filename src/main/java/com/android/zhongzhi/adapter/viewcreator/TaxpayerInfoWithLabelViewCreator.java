/*
 * Binds a titled group of form fields: each group row shows its label and holds a nested list
 * filled by a BaseListAdapter of TaxpayerInfoItemViewCreator rows. The item click listener given
 * here is passed to every nested creator, and the group's position becomes their labelPosition.
 * This lets one listener handle selection taps for all groups.
 */
package com.android.zhongzhi.adapter.viewcreator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.zhongzhi.R;
import com.android.zhongzhi.adapter.viewholder.TaxpayerInfoItemViewHolder;
import com.android.zhongzhi.adapter.viewholder.TaxpayerInfoWithLabelViewHolder;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.DeductionInfoCollectItem;
import com.android.zhongzhi.bean.TaxpayerInfoWithLabel;

public class TaxpayerInfoWithLabelViewCreator implements ViewCreator<TaxpayerInfoWithLabel, TaxpayerInfoWithLabelViewHolder> {
    private Context mContext;
    /**
     * Overwritten on every bind, so it refers only to the adapter of the group bound last.
     */
    private BaseListAdapter<DeductionInfoCollectItem, TaxpayerInfoItemViewHolder> mAdapter;
    private TaxpayerInfoItemViewCreator.TaxpayerInfoItemClickListener mListener;

    public TaxpayerInfoWithLabelViewCreator(Context context, TaxpayerInfoItemViewCreator.TaxpayerInfoItemClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    @Override public TaxpayerInfoWithLabelViewHolder createHolder(int type, ViewGroup parent) {
        return new TaxpayerInfoWithLabelViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.layout_taxpayer_info_with_label_item, parent, false));
    }

    @Override public void bindData(int position, TaxpayerInfoWithLabelViewHolder holder, TaxpayerInfoWithLabel data) {
        holder.labelTitle.setText(data.name);

        // A new nested adapter and creator are made on each bind, so the inner rows always report
        // this group's current position.
        mAdapter = new BaseListAdapter<>(new TaxpayerInfoItemViewCreator(mContext, position, mListener));
        holder.labelListView.setAdapter(mAdapter);
        mAdapter.update(data.itemList.dataList);
    }


}
