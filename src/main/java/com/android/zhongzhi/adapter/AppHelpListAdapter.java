/*
 * Shows a list of help entries in a ListView, one row per AppHelpData, with each row displaying
 * only the entry's question text. Rows are recycled through a ViewHolder kept in the row's tag.
 * refreshModels swaps in a whole new backing list and redraws.
 */
package com.android.zhongzhi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.bean.AppHelpData;

import java.util.ArrayList;

public class AppHelpListAdapter extends BaseAdapter {
    private ArrayList<AppHelpData> helpDatas = new ArrayList<>();
    private Context mContext;


    public AppHelpListAdapter(Context mContext, ArrayList<AppHelpData> helpDatas) {
        this.helpDatas = helpDatas;
        this.mContext = mContext;
    }

    /**
     * The list reference is kept, not its items, so later changes the caller makes to that list
     * show up on the next redraw.
     */
    public void refreshModels(ArrayList<AppHelpData> helpDatas) {
        this.helpDatas = helpDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return helpDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return helpDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the row position, not the identity of the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and caches its title view in the tag. A recycled row
        // reuses that holder and skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_apphelp, null);
            holder.tv_apphelp_list_item_title = (TextView) convertView
                    .findViewById(R.id.tv_apphelp_list_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_apphelp_list_item_title.setText(helpDatas.get(position).getQuestion());
        return convertView;
    }

    static class ViewHolder {
        public TextView tv_apphelp_list_item_title;

    }
}
