/*
 * Adapter for AdapterView lists that keeps its own copy of the items and hands row work to a
 * ViewCreator. For each row, getView asks the creator for a holder, then asks it to bind the item
 * at that position. Each mutator changes the list and calls notifyDataSetChanged so the widget
 * redraws.
 */
package com.android.zhongzhi.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter<T, H extends BaseListAdapter.ViewHolder> extends BaseAdapter {
    private final ViewCreator<T, H> mViewCreator;
    private final List<T> mData = new ArrayList<>();

    private boolean isNeedReused = true;

    public BaseListAdapter(ViewCreator<T, H> creator) {
        this(new ArrayList<T>(), creator);
    }

    public BaseListAdapter(ViewCreator<T, H> creator, boolean isNeedReused) {
        this(new ArrayList<T>(), creator, isNeedReused);
    }

    public BaseListAdapter(List<T> data, ViewCreator<T, H> creator) {
        this(data, creator, true);
    }

    public BaseListAdapter(List<T> data, ViewCreator<T, H> creator, boolean isNeedReused) {
        // addAll copies the elements, so later changes to the caller's list are not seen here;
        // null becomes an empty list.
        mData.addAll(data == null ? new ArrayList<T>() : data);
        mViewCreator = creator;
        this.isNeedReused = isNeedReused;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * Returns the live internal list; edits made through it need a manual notifyDataSetChanged.
     */
    public List<T> getDatas() {
        return mData;
    }

    @Override
    public long getItemId(int position) {
        // IDs are positions, so they shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder = mViewCreator.createHolder(position, parent);
        View view = holder.itemView;
        mViewCreator.bindData(position, holder, getItem(position));
        return view;
    }

    /**
     * 更新数据，如果调用此方法后，会立即刷新界面
     *
     */
    public void update(List<T> datas) {
        // Passing null leaves the list empty and still refreshes once.
        mData.clear();
        addData(datas);
    }

    /**
     * 追加数据
     */
    public void addData(List<T> datas) {
        if (datas != null) {
            mData.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void addData(T data) {
        if (data != null) {
            mData.add(data);
        }
        notifyDataSetChanged();
    }

    public void replace(int pos, T data) {
        // Requires pos >= 0. A pos at or past the size, or a null item, leaves the list unchanged,
        // but the widget is still refreshed.
        if (data != null && (mData.size() > pos)) {
            mData.set(pos, data);
        }

        notifyDataSetChanged();
    }

    public void remove(int pos) {

        if (mData != null && (mData.size() > pos)) {
            mData.remove(pos);
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            // The holder stores itself as the row's tag, overwriting any earlier tag, so getTag
            // can recover it from the view.
            itemView.setTag(this);
        }
    }
}
