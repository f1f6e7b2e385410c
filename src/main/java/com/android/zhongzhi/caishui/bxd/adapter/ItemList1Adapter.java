/*
 * Shows ItemList1 names in item_select_items1 rows and highlights one selected row: the row at
 * currentPos is white and every other row is light gray. setSelectedPos moves the highlight and
 * redraws. refreshModels replaces the contents of the adapter's existing list in place rather than
 * swapping the reference.
 */
package com.android.zhongzhi.caishui.bxd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.bean.ItemList1;

import java.util.List;

public class ItemList1Adapter extends BaseAdapter {
	private List<ItemList1> mList;
	private Context mContext;
	/**
	 * The value -1 matches no position, so no row is highlighted until setSelectedPos is called.
	 */
	private int currentPos=-1;
	
	public ItemList1Adapter(Context context, List<ItemList1> bxdList) {
		mList = bxdList;
		mContext = context;
	}

	public void refreshModels(List<ItemList1> list) {
		// Empties the adapter's own list and copies the new items into it, so the list passed to
		// the constructor is changed in place. For example, old [A, B] refreshed with [C] leaves
		// [C].
		if (mList != null && !mList.isEmpty()) {
			mList.removeAll(mList);
		}
		mList.addAll(list);
		notifyDataSetChanged();
	}
	
	public void setSelectedPos(int pos){
		currentPos=pos;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view=null;
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_select_items1, null);
			holder.mCityText = (TextView) view.findViewById(R.id.listitem_tv_selectitem1);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// Both branches set the background, so a recycled row drops any highlight from the row it
		// showed before. With currentPos 2, only position 2 is white.
		if (position==currentPos) {
			RelativeLayout relativeLayout=(RelativeLayout) view.findViewById(R.id.listitem_selectitems1);
			relativeLayout.setBackgroundColor(Color.WHITE);
		}else {
			RelativeLayout relativeLayout=(RelativeLayout) view.findViewById(R.id.listitem_selectitems1);
			relativeLayout.setBackgroundColor(Color.LTGRAY);
		}
		
		
		ItemList1 item1= mList.get(position);
		holder.mCityText.setText(item1.getName());
		return view;
	}

	// 为了减缓getView执行的负担 ，复用view对象，先声明一个静态类，再用成员变量的方式声明需要显示的控件
	static class ViewHolder {
		public TextView mCityText;
	}

}
