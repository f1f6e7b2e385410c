/*
 * Lists DaiShenPi records in item_list_shenpi rows, each with a checkbox, and opens
 * BaoXiaoDanDetailsActivity with the record's cost id when a row is tapped. Check state is kept in
 * two places. mCheckStates is keyed by position and read back on every bind. The static selectList
 * is toggled by the checkbox handler at that position and then scanned. After each change the
 * handler reports through DaiShenPiListener whether any selectList entry is true, so selectList
 * must hold one Boolean per row before any checkbox is touched.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.bean.DaiShenPi;
import com.android.zhongzhi.caishui.bxd.details.BaoXiaoDanDetailsActivity;

import java.util.List;

public class DaiShenPiListAdapter extends BaseAdapter {
	private List<DaiShenPi> mList;
	private Context mContext;
	/**
	 * Static, so it is shared by every instance of this adapter. Its indexes are read as positions
	 * in mList.
	 */
	public static List<Boolean> selectList;
	DaiShenPiListener daiShenPiListener;
	/**
	 * Maps a row position to its checked state. A position never stored reads as false.
	 */
	SparseBooleanArray mCheckStates;

	public DaiShenPiListAdapter(Context context, List<DaiShenPi> bxdList, DaiShenPiListener daiShenPiListener) {
		mList = bxdList;
		mContext = context;
		this.daiShenPiListener = daiShenPiListener;
		// The size is only an initial capacity. The map starts empty, so every row starts
		// unchecked.
		mCheckStates = new SparseBooleanArray(bxdList.size());
	}

	/**
	 * mCheckStates is not cleared here, so check marks stay attached to positions, not records,
	 * after the list changes.
	 */
	public void refreshModels(List<DaiShenPi> dayPalmModelEntities) {
		mList = dayPalmModelEntities;
		notifyDataSetChanged();
	}

	public List<DaiShenPi> getModelEntities() {
		return mList;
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

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_shenpi, null);
			holder = new ViewHolder();
			holder.mTextName = (TextView) convertView.findViewById(R.id.listitem_tv_shenpi_name);
			holder.mTextItem = (TextView) convertView.findViewById(R.id.listitem_tv_shenpi_xiangmu);
			holder.mTextTime = (TextView) convertView.findViewById(R.id.listitem_tv_shenpi_time);
			holder.mTextStatus = (TextView) convertView.findViewById(R.id.listitem_tv_shenpi_action);
			holder.mTextNames = (TextView) convertView.findViewById(R.id.listitem_tv_shenpi_names);
			holder.mTextAgree = (TextView) convertView.findViewById(R.id.listitem_tv_shenpi_agree);
			holder.mTextMoney = (TextView) convertView.findViewById(R.id.listitem_tv_xiaofeijilu_price);
			holder.mTextDate = (TextView) convertView.findViewById(R.id.listitem_tv_shenpi_date);
			holder.mViewPic = convertView.findViewById(R.id.listitem_view_xiaofeijilu_pic);
			holder.mCKBSelect=(CheckBox) convertView.findViewById(R.id.listitem_btn_xiaofeijilu_select);
			holder.mRelaItem=(RelativeLayout) convertView.findViewById(R.id.listitem_rela_xiaofeijilu);
			holder.mLinear=(LinearLayout) convertView.findViewById(R.id.listitem_lin_xiaofeijilu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		
		// The position tag lets the handler recover its key from the CheckBox it is given.
		holder.mCKBSelect.setTag(position);
		// The old listener is removed first, so setChecked on a recycled row does not fire it and
		// toggle selectList for the wrong position.
		holder.mCKBSelect.setOnCheckedChangeListener(null);
		holder.mCKBSelect.setChecked(mCheckStates.get(position,false));//取出状态值，赋给CheckBox
		holder.mCKBSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mCheckStates.put((Integer) buttonView.getTag(), isChecked);//用集合保存每个item的状态，key是列表中每个条目的index。
				Boolean anyChecked = false;
				// selectList is flipped rather than set from isChecked. It stays in step with the
				// CheckBox only as long as every change goes through this handler.
				if (selectList.get(position)) {
					selectList.set(position, false);
				}else {
					selectList.set(position, true);
				}
				
				// anyChecked becomes true if any entry is true: [false, true, false] gives true, and all
				// false gives false.
				for (int i = 0; i < selectList.size(); i++) {
					if (selectList.get(i)==true) {
						anyChecked = true;
						break;
					}
				}
				// Although the parameter is named isAllNoChecked, the listener receives true when
				// at least one row is selected.
				daiShenPiListener.back(anyChecked);
			}
		});
		DaiShenPi xiaoFeiJiLu = mList.get(position);
		holder.mTextName.setText(xiaoFeiJiLu.getCreatePerName());
		holder.mTextItem.setText(xiaoFeiJiLu.getCostTypeName());
		holder.mTextDate.setText(xiaoFeiJiLu.getApplierDate());
		holder.mTextMoney.setText(xiaoFeiJiLu.getPayMoney());
		holder.mTextTime.setText(xiaoFeiJiLu.getApplierDate());
		holder.mTextNames.setText(xiaoFeiJiLu.getApproverName());
		holder.mTextStatus.setText(xiaoFeiJiLu.getRoleName());
		
		// getCount is parsed as a decimal integer: "1" shows the picture marker and "0" hides it.
		// Non-numeric text makes parseInt throw NumberFormatException.
		if (Integer.parseInt(xiaoFeiJiLu.getCount())>0) {
			holder.mViewPic.setVisibility(View.VISIBLE);
		}else {
			holder.mViewPic.setVisibility(View.GONE);
		}
		// A role id that is null, empty or the text "null" blanks the label. Otherwise "00901"
		// shows bao_xiao_guan_li_tongyi and any other code shows bao_xiao_guan_li_bh.
		String sString=xiaoFeiJiLu.getRoleId();
		if (sString==null||sString.length()==0||sString.equals("null")) {
			holder.mTextAgree.setText("");
		}else {
			if (xiaoFeiJiLu.getAgree().equals("00901")) {
				holder.mTextAgree.setText(mContext.getString(R.string.bao_xiao_guan_li_tongyi));
			}else {
				holder.mTextAgree.setText(mContext.getString(R.string.bao_xiao_guan_li_bh));
			}
		}
		
		holder.mRelaItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, BaoXiaoDanDetailsActivity.class);
				DaiShenPi bxd = mList.get(position);
				Bundle bundle = new Bundle();
				// The details screen receives the audit_wait string as "from" and the record's
				// cost id as "id".
				bundle.putString("from", mContext.getString(R.string.audit_wait));
				bundle.putString("id", bxd.getCostId());
				intent.putExtras(bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Reads only mCheckStates, not selectList. A position never checked returns false.
	 */
	public boolean isChecked(int position) {
		return mCheckStates.get(position,false);
	}
	
	/**
	 * Stores the state without notifyDataSetChanged, so a visible CheckBox shows the change only
	 * on its next bind.
	 */
	public void setChecked(int position,boolean isChecked) {
		mCheckStates.put(position,isChecked);
	}
	// 为了减缓getView执行的负担 ，复用view对象，先声明一个静态类，再用成员变量的方式声明需要显示的控件
	class ViewHolder {
		public TextView mTextName;
		public TextView mTextItem;
		public TextView mTextDate;
		public TextView mTextMoney;
		public TextView mTextTime;
		public TextView mTextStatus;
		public TextView mTextNames;
		public TextView mTextAgree;
		public LinearLayout mLinear;
		public RelativeLayout mRelaItem;
		public View mViewPic;
		public CheckBox mCKBSelect;
	}

	/**
	 * Implemented by the caller. It is called after every checkbox change with whether any
	 * selectList entry is true.
	 */
	public interface DaiShenPiListener {
		public void back(Boolean isAllNoChecked);
	}

	
}
