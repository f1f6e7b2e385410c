/*
 * Shows a help list built from two parallel string lists, each row pairing the id at an index,
 * shown as the title, with the name at the same index, shown as the help text. The id list alone
 * sets the row count and the item, so the name list must be at least as long; refreshModels
 * replaces both lists together and redraws.
 */
package com.android.zhongzhi.caishui.bxd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.zhongzhi.R;

import java.util.List;

public class ZhiNanListAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<String> listName,listId;

	/**
	 * Takes the id list before the name list, the reverse of the order in the field declaration.
	 */
	public ZhiNanListAdapter(Context context, List<String> listId,List<String> listName) {
		this.listId = listId;
		this.mContext = context;
		this.listName=listName;
	}

	public void refreshModels(List<String> listId,List<String> listName) {
		this.listName = listName;
		this.listId = listId;
		notifyDataSetChanged();
	}

	/**
	 * Returns only the id list, the same one that getCount and getItem read.
	 */
	public List<String> getModelEntities() {
		return listId;
	}

	@Override
	public int getCount() {
		return listId.size();
	}

	@Override
	public Object getItem(int i) {
		return listId.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_list_zhinan, null);
			viewHolder.mTextName = (TextView) view
					.findViewById(R.id.zhinan_txt_help);
			viewHolder.mTextId = (TextView) view
					.findViewById(R.id.zhinan_txt_title);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
			String id = listId.get(position);
			String name = listName.get(position);
			viewHolder.mTextName.setText(name);
			viewHolder.mTextId.setText(id);
		return view;
	}
	
	static class ViewHolder {
		public TextView mTextId, mTextName;
	}
}
