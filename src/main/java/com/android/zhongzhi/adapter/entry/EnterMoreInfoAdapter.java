/*
 * Shows each string as the theme text of a CommonShowItem inflated from item_enter_more_info,
 * keeping no state beyond the list handed to the base adapter.
 */
package com.android.zhongzhi.adapter.entry;

import android.support.annotation.Nullable;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.CommonShowItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EnterMoreInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public EnterMoreInfoAdapter(@Nullable List<String> list) {
        super(R.layout.item_enter_more_info, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The cast assumes rl_info in the item layout is a CommonShowItem.
        CommonShowItem commonShowItem = (CommonShowItem) helper.getView(R.id.rl_info);
        commonShowItem.setThemeInfoText(item);
    }
}
