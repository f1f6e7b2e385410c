package com.android.zhongzhi.interfaces;

import com.android.zhongzhi.bean.CodeItem;

import java.util.List;

/**
 * Tap and long press on an attachment of a deduction item.
 */
public interface OnDeductionAttachClickListener {

    void onItemClick(CodeItem item, int position, List<CodeItem> codeList);

    void onItemLongClick(CodeItem item);
}
