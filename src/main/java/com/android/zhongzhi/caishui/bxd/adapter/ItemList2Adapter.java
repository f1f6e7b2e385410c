/*
 * Feeds a list widget one text row per ItemList2, showing its name through the item_select_item2
 * layout. The adapter keeps a single list that refreshPlaces empties and refills in place, so
 * getPlaceEntities and the rows both reflect each refresh, and rows reuse inflated views through a
 * ViewHolder stored as the view's tag.
 */
package com.android.zhongzhi.caishui.bxd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.bean.ItemList2;

import java.util.List;

public class ItemList2Adapter extends BaseAdapter {

    private List<ItemList2> mList;
    private Context mContext;


    public ItemList2Adapter(Context context, List<ItemList2> list) {
        this.mList = list;
        this.mContext = context;
    }

    public void refreshPlaces(List<ItemList2> list) {
        if (mList!= null &&!mList.isEmpty()) {
            // Clears the held list in place instead of replacing it; if the caller passes that
            // same list instance, it is emptied before the copy and the adapter ends up with no
            // rows.
            mList.removeAll(mList);
        }
        mList.addAll(list);
        notifyDataSetChanged();

    }

    public List<ItemList2> getPlaceEntities() {
        return mList;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Only a fresh row is inflated and searched for its text view; a recycled view already
        // carries its holder in its tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_select_item2, null);
            viewHolder.mPlaceText = (TextView) view.findViewById(R.id.listitem_selectitem2);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ItemList2 entity = mList.get(i);
        viewHolder.mPlaceText.setText(entity.getName());
        return view;
    }

    static class ViewHolder {
        public TextView mPlaceText;
    }
}
