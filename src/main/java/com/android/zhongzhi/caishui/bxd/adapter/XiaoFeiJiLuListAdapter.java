/*
 * Shows expense records as rows with project name, date, amount, an attachment marker and a
 * checkbox, and lets the user open a record for editing or delete it through a long press. Check
 * states are kept per position in mCheckStates and mirrored into the static selectList, which the
 * caller must fill with one entry per row. A long press shows that row's delete button, remembers
 * it in DeleteBtn and raises the static isDelete flag; the next checkbox change or row tap closes
 * it instead of acting.
 */
package com.android.zhongzhi.caishui.bxd.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.bean.XiaoFeiJiLu;
import com.android.zhongzhi.caishui.bxd.edit.AddXiaofeijiluActivity;

import java.io.Serializable;
import java.util.List;

public class XiaoFeiJiLuListAdapter extends BaseAdapter {

	private List<XiaoFeiJiLu> mList;
	private Context mContext;
	/**
	 * Static, so every instance of this adapter shares the flag; the constructor resets it to
	 * false.
	 */
	public static boolean isDelete = false;
	public static boolean isDeleteun = false;
	/**
	 * Indexed by row position and written with set, so it must already hold an entry for every row
	 * before any checkbox is toggled.
	 */
	public static List<Boolean> selectList;

	public static List<Boolean> getSelectList() {
		return selectList;
	}

	public static void setSelectList(List<Boolean> selectList) {
		XiaoFeiJiLuListAdapter.selectList = selectList;
	}

	XiaoFeiJiLuDeleteListener xiaoFeiJiLuDeleteListener;
	SparseBooleanArray mCheckStates;

	public XiaoFeiJiLuListAdapter(Context context, List<XiaoFeiJiLu> list,
			XiaoFeiJiLuDeleteListener xiaoFeiJiLuDeleteListener) {
		this.mList = list;
		this.mContext = context;
		this.xiaoFeiJiLuDeleteListener = xiaoFeiJiLuDeleteListener;
		mCheckStates = new SparseBooleanArray(list.size());
		isDelete = false;
	}

	/**
	 * Rebuilds the check states after the row at removed is deleted: keys below it keep their
	 * index, the removed key is dropped, and higher keys move down by one. For example {0:true,
	 * 2:true, 3:false} with removed 2 becomes {0:true, 2:false}.
	 */
	private void removeCheckState(int removed) {
		SparseBooleanArray shifted = new SparseBooleanArray(mCheckStates.size());
		for (int i = 0; i < mCheckStates.size(); i++) {
			int key = mCheckStates.keyAt(i);
			if (key < removed) {
				shifted.put(key, mCheckStates.valueAt(i));
			} else if (key > removed) {
				shifted.put(key - 1, mCheckStates.valueAt(i));
			}
		}
		mCheckStates = shifted;
	}

	public void refreshModels(List<XiaoFeiJiLu> list) {
		// Swaps in the new list without touching mCheckStates, so earlier checks stay tied to
		// positions, not to records.
		this.mList = list;
		notifyDataSetChanged();
	}

	public void refreshNull() {
		// Empties the current list in place, so any other holder of that same list instance sees
		// it emptied too.
		mList.removeAll(mList);
		notifyDataSetChanged();
	}

	public List<XiaoFeiJiLu> getModelEntities() {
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
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_xiaofeijilu, null);
			viewHolder.mTextName = (TextView) view
					.findViewById(R.id.listitem_tv_xiaofeijilu_xiangmu);
			viewHolder.mTextMoney = (TextView) view
					.findViewById(R.id.listitem_tv_xiaofeijilu_price);
			viewHolder.mTextDate = (TextView) view
					.findViewById(R.id.listitem_tv_xiaofeijilu_date);
			viewHolder.mView = view
					.findViewById(R.id.listitem_view_xiaofeijilu_pic);
			viewHolder.mBtnSelect = (CheckBox) view
					.findViewById(R.id.listitem_btn_xiaofeijilu_select);
			viewHolder.mRelaItem = (RelativeLayout) view
					.findViewById(R.id.listitem_rela_xiaofeijilu);
			viewHolder.mBtnDelete = (Button) view
					.findViewById(R.id.listitem_btn_xiaofeijilu_delete);
			viewHolder.mRelaItem = (RelativeLayout) view
					.findViewById(R.id.listitem_rela_xiaofeijilu);
			viewHolder.mLinear = (LinearLayout) view
					.findViewById(R.id.listitem_lin_xiaofeijilu);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		XiaoFeiJiLu model = mList.get(position);
		viewHolder.mTextName.setText(model.getProjectName());
		viewHolder.mTextDate.setText(model.getStartDate());
		viewHolder.mTextMoney.setText(model.getRmbmoney());
		// picNum must parse as an integer: above zero shows the attachment marker, anything else
		// hides it, and non-numeric text throws NumberFormatException.
		if (Integer.parseInt(model.getPicNum()) > 0) {
			viewHolder.mView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mView.setVisibility(View.GONE);
		}
		// Each bind starts with the delete button hidden, so a recycled view does not keep a
		// button that was shown for another row.
		viewHolder.mBtnDelete.setVisibility(View.GONE);
		// The position tag is stored before the checked state is restored, which defaults to false
		// for rows never toggled.
		viewHolder.mBtnSelect.setTag(Integer.valueOf(position));
		viewHolder.mBtnSelect.setChecked(mCheckStates.get(position, false));


		final ViewHolder finalViewHolder = viewHolder;
		viewHolder.mBtnSelect
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// An open delete button, possibly on another row, is closed first through
						// the shared DeleteBtn reference.
						if (isDelete) {
							DeleteBtn.setVisibility(View.GONE);
							isDelete = false;
						}
						finalViewHolder.mBtnDelete.setVisibility(View.GONE);
						mCheckStates.put((Integer) buttonView.getTag(),isChecked);

						selectList.set(position, mCheckStates.get(position));

					}
				});
		viewHolder.mRelaItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// While a delete button is showing, a tap only closes it; the edit screen opens
				// only when none is pending, with add set to 0 and the record under mingxi.
				// XiaoFeiJiLu must be Serializable or the cast throws ClassCastException.
				if (isDelete) {
					DeleteBtn.setVisibility(View.GONE);
					isDelete = false;
				} else {
					Intent intent = new Intent();
					intent.setClass(mContext, AddXiaofeijiluActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("add", "0");
					bundle.putSerializable("mingxi", (Serializable) mList
							.get(position));
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			}
		});
		viewHolder.mRelaItem.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				// Long press toggles the row's delete button
				if(finalViewHolder.mBtnDelete.getVisibility()==View.GONE){
					finalViewHolder.mBtnDelete.setVisibility(View.VISIBLE);
					DeleteBtn = finalViewHolder.mBtnDelete;
					isDelete = true;
					xiaoFeiJiLuDeleteListener.delete(finalViewHolder.mBtnDelete);
				}else{
					finalViewHolder.mBtnDelete.setVisibility(View.GONE);
					isDelete = false;
				}
				return true;
			}
		});
		viewHolder.mBtnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both selection stores drop this position before the listener's back method
				// receives the list and position.
				selectList.remove(position);
				removeCheckState(position);
				xiaoFeiJiLuDeleteListener.back(mList, position);

			}
		});

		viewHolder.mBtnDelete
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View arg0, boolean arg1) {
						// Gaining focus shows the button and raises isDelete; losing focus only
						// sets isDeleteun and leaves the button as it is.
						if (arg1) {
							finalViewHolder.mBtnDelete.setVisibility(View.VISIBLE);
							isDelete = true;
						} else {
							isDeleteun = true;
						}

					}
				});
		return view;
	}


	static class ViewHolder {
		public TextView mTextName, mTextMoney, mTextDate;
		public CheckBox mBtnSelect;
		public View mView;
		public RelativeLayout mRelaItem;
		public Button mBtnDelete;
		public LinearLayout mLinear;
	}

	public interface XiaoFeiJiLuDeleteListener {
		void back(List<XiaoFeiJiLu> mlist, int i);

		void delete(Button btn);
	}
	public Button DeleteBtn;
}
