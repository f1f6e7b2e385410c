/*
 * Callbacks that BaseListAdapter.getView calls for each row: createHolder builds the holder, then
 * bindData fills it.
 */
package com.android.zhongzhi.base;

import android.view.ViewGroup;

public interface ViewCreator<T, H extends BaseListAdapter.ViewHolder> {

    /**
     * 该方法用于创建 ViewHolder，用户需实现 ViewHolder
     */
    H createHolder(int position, ViewGroup parent);

    void bindData(int position, H holder, T data);
}
