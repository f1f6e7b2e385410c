/*
 * Lists submitted and completed reimbursement forms, one row each with creator, applier date,
 * approve time, total amount, approver, role name, an agree or reject label and a voucher marker.
 * Tapping a row opens BaoXiaoDanDetailsActivity with the form's cost id and the from tag supplied
 * at construction. refreshModels replaces the list and redraws, and views are reused through a
 * ViewHolder kept in each row's tag.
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

public class YiTiJiaoYiWanChengListAdapter extends BaseAdapter{
	
	private List<DaiShenPi> mList;
	private Context mContext;
	/**
	 * Forwarded unchanged under the key from so the details screen receives it on each tap.
	 */
	String from;
	public static List<Boolean> selectList;

	public YiTiJiaoYiWanChengListAdapter(Context context, List<DaiShenPi> list,
			String from) {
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
					R.layout.item_list_yitijiao, null);
			viewHolder.mTextTime = (TextView) view
					.findViewById(R.id.listitem_tv_caogao_time);
			viewHolder.mTextName = (TextView) view
					.findViewById(R.id.listitem_tv_caogao_miangmu);
			viewHolder.mTextMoney = (TextView) view
					.findViewById(R.id.listitem_tv_yishenpi_price);
			viewHolder.mTextDate = (TextView) view
					.findViewById(R.id.listitem_tv_yishenpi_date);
			viewHolder.mTextPer = (TextView) view
					.findViewById(R.id.listitem_tv_yishenpi_name);
			viewHolder.mTextAction = (TextView) view
					.findViewById(R.id.listitem_tv_yishenpi_action);
			viewHolder.mTextAgree = (TextView) view
					.findViewById(R.id.listitem_tv_yishenpi_agree);
			viewHolder.mRelaItem = (RelativeLayout) view
					.findViewById(R.id.listitem_rela_yishenpi);
			viewHolder.mView = view.findViewById(R.id.listitem_view_caogao_pic);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		DaiShenPi model = mList.get(position);
		viewHolder.mTextName.setText(model.getCreatePerName());
		viewHolder.mTextDate.setText(model.getApproveTime());
		viewHolder.mTextMoney.setText(model.getTotalMoney());
		viewHolder.mTextTime.setText(model.getApplierDate());
		viewHolder.mTextPer.setText(model.getApproverName());
		viewHolder.mTextAction.setText(model.getRoleName());
		String agreeId = model.getRoleId();
		// getRoleId must not return null here, since length is called on it directly; an empty id
		// or the text null blanks the label, otherwise the agree code 00901 shows the yes string
		// and any other value the reject string.
		if (agreeId.length() == 0 ||agreeId.equals("null")) {
			viewHolder.mTextAgree.setText("");
			} 
		else{
			if(model.getAgree().equals("00901")){
				viewHolder.mTextAgree.setText(mContext.getString(R.string.audit_yes));
			}
			else{
				viewHolder.mTextAgree.setText(mContext.getString(R.string.bao_xiao_guan_li_bh));
			}
		}
		// getHasVoucher must parse as an integer: above zero shows the voucher marker, zero or
		// negative hides it, and non-numeric text throws NumberFormatException.
		if (Integer.parseInt(model.getHasVoucher()) > 0) {
			viewHolder.mView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mView.setVisibility(View.GONE);
		}
		viewHolder.mRelaItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent();
				i.setClass(mContext, BaoXiaoDanDetailsActivity.class);
				// The form is looked up when tapped rather than at bind time, so it comes from
				// whichever list refreshModels last installed.
				DaiShenPi info = mList.get(position);
				Bundle bundle = new Bundle();
				bundle.putString("from", from);
				bundle.putString("id", info.getCostId());
				i.putExtras(bundle);
				// Needed for startActivity to work when mContext is not an Activity.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				mContext.startActivity(i);
			}
		});
		return view;
	}
	
	static class ViewHolder {
		public TextView mTextName, mTextMoney, mTextDate,mTextTime,mTextPer,mTextAction,
				mTextAgree;
		public View mView;
		public RelativeLayout mRelaItem;
	}

}
