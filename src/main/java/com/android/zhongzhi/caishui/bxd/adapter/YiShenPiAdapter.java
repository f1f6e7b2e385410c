/*
 * Lists reimbursement forms after approval, one row each with creator, applier date shown in two
 * places, pay amount, approver, role name and an agree or reject label. Tapping a row opens
 * BaoXiaoDanDetailsActivity for that form's cost id, passing along the from tag given at
 * construction. refreshModels swaps in a new list and redraws, and rows reuse inflated views
 * through a ViewHolder kept in the view's tag.
 */
package com.android.zhongzhi.caishui.bxd.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.bean.DaiShenPi;
import com.android.zhongzhi.caishui.bxd.details.BaoXiaoDanDetailsActivity;

import java.util.List;

public class YiShenPiAdapter extends BaseAdapter {

	private List<DaiShenPi> mList;
	private Context mContext;
	/**
	 * Passed unchanged to the details screen under the key from on every row tap.
	 */
	String from;
	public static List<Boolean> selectList;

	public YiShenPiAdapter(Context context, List<DaiShenPi> list, String from) {
		this.mList = list;
		this.mContext = context;
		this.from = from;
	}

	public void refreshModels(List<DaiShenPi> list) {
		this.mList = list;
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
	public Object getItem(int i) {
		return mList.get(i);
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
					R.layout.item_list_yishenpi, null);
			viewHolder.mTextName = (TextView) view
					.findViewById(R.id.listitem_tv_yishenpi_name);
			viewHolder.mTextTime = (TextView) view
					.findViewById(R.id.listitem_tv_yishenpi_time);
			viewHolder.mTextStatus = (TextView) view
					.findViewById(R.id.listitem_tv_yishenpi_action);
			viewHolder.mTextMoney = (TextView) view
					.findViewById(R.id.listitem_tv_yishenpi_price);
			viewHolder.mTextDate = (TextView) view
					.findViewById(R.id.listitem_tv_yishenpi_sdate);
			viewHolder.mViewPic = view
					.findViewById(R.id.listitem_view_xiaofeijilu_pic);
			viewHolder.mRelaItem = (RelativeLayout) view
					.findViewById(R.id.listitem_rela_yishenpi);
			viewHolder.mTextNames = (TextView) view
					.findViewById(R.id.listitem_tv_yishenpi_names);
			viewHolder.mTextAgree = (TextView) view
					.findViewById(R.id.listitem_tv_yishenpi_agree);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		DaiShenPi model = mList.get(position);
		viewHolder.mTextName.setText(model.getCreatePerName());
		viewHolder.mTextDate.setText(model.getApplierDate());
		viewHolder.mTextMoney.setText(model.getPayMoney());
		viewHolder.mTextTime.setText(model.getApplierDate());
		viewHolder.mTextNames.setText(model.getApproverName());
		viewHolder.mTextStatus.setText(model.getRoleName());
		String agreeId = model.getRoleId();
		// A missing role id, whether null, empty or the literal text null, leaves the agree label
		// blank; otherwise the agree code 00901 selects the approve string and any other value the
		// reject string. getAgree must not return null once a role id is present.
		if (agreeId == null || agreeId.length() == 0 ||agreeId.equals("null")) {
			viewHolder.mTextAgree.setText("");
			} 
		else{
			if(model.getAgree().equals("00901")){
				viewHolder.mTextAgree.setText(mContext.getString(R.string.bao_xiao_guan_li_tongyi));
			}
			else{
				viewHolder.mTextAgree.setText(mContext.getString(R.string.bao_xiao_guan_li_bh));
			}
		}
		viewHolder.mRelaItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent();
				i.setClass(mContext, BaoXiaoDanDetailsActivity.class);
				// The form is read from the list at tap time, so after refreshModels the captured
				// position indexes the new list.
				DaiShenPi info = mList.get(position);
				Bundle bundle = new Bundle();
				bundle.putString("from", from);
				bundle.putString("id", info.getCostId());
				i.putExtras(bundle);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity,
				// such as an application context.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				mContext.startActivity(i);
			}
		});
		return view;
	}

	static class ViewHolder {
		public TextView mTextName, mTextTime, mTextStatus, mTextMoney,
				mTextDate, mTextNames, mTextAgree;
		public View mViewPic;
		public RelativeLayout mRelaItem;
	}

}
