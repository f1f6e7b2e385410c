/*
 * Lists XiaoFeiJiLu entries in item_baoxiaodan_xiaofeimingxi rows, showing project name, start
 * date and RMB amount, plus a marker view when the entry has pictures. Tapping a row's layout
 * opens BXDXiaoFeiJiLuDetailsActivity with the entry passed as the serializable extra "mingxi".
 * Rows are recycled through a ViewHolder kept in each view's tag. refreshModels swaps the backing
 * list and redraws.
 */
package com.android.zhongzhi.caishui.bxd.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.bean.XiaoFeiJiLu;
import com.android.zhongzhi.caishui.bxd.manager.BXDXiaoFeiJiLuDetailsActivity;

import java.io.Serializable;
import java.util.List;

public class BXDXiaoFeiJiLuListCheckAdapter extends BaseAdapter{
	private List<XiaoFeiJiLu> mList;
	private Context mContext;
	
	public BXDXiaoFeiJiLuListCheckAdapter(Context context,List<XiaoFeiJiLu> bxdList){
		mList=bxdList;
		mContext=context;
	}
	
	/**
	 * Stores the caller's list reference, so later changes to that list only appear after another
	 * notifyDataSetChanged.
	 */
	public void  refreshModels(List<XiaoFeiJiLu> dayPalmModelEntities){
		mList=dayPalmModelEntities;
		notifyDataSetChanged();
	}
	public List<XiaoFeiJiLu> getModelEntities(){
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
		View view=null;
		// The six child views are looked up once, when a row is first inflated. A recycled row
		// takes them from the holder in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			view=LayoutInflater.from(mContext).inflate(R.layout.item_baoxiaodan_xiaofeimingxi, null);
			holder.mTextName=(TextView) view.findViewById(R.id.listitem_tv_xiaofeimingxi_xiangmu);
			holder.mTextMoney=(TextView) view.findViewById(R.id.listitem_tv_xiaofeimingxi_price);
			holder.mTextDate=(TextView) view.findViewById(R.id.listitem_tv_xiaofeimingxi_date);
			holder.mView=view.findViewById(R.id.listitem_view_xiaofeimingxi_pic);
			holder.mRelaItem=(RelativeLayout) view.findViewById(R.id.listitem_rela_xiaofeimingxi);
			holder.mBtnDelete=(Button) view.findViewById(R.id.listitem_btn_xiaofeimingxi_delete);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		XiaoFeiJiLu xiaoFeiJiLu = mList.get(position);
		holder.mTextName.setText(xiaoFeiJiLu.getProjectName());
		holder.mTextDate.setText(xiaoFeiJiLu.getStartDate());
		holder.mTextMoney.setText(xiaoFeiJiLu.getRmbmoney());
		// getPicNum is parsed as a decimal integer: "3" shows the picture marker and "0" hides it.
		// Text that is not a number makes parseInt throw NumberFormatException.
		if (Integer.parseInt(xiaoFeiJiLu.getPicNum())>0) {
			holder.mView.setVisibility(View.VISIBLE);
		}else {
			holder.mView.setVisibility(View.GONE);
		}
		
		// The click listener is set again on every bind, so a recycled row opens the entry at its
		// current position, not the one it was first inflated for.
		holder.mRelaItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mContext, BXDXiaoFeiJiLuDetailsActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("mingxi", (Serializable) mList.get(position));
				// FLAG_ACTIVITY_NEW_TASK is what lets startActivity work when mContext is not an
				// Activity context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		
		return view;
	}
	
	static class ViewHolder{
		public TextView mTextName;
		public TextView mTextMoney;
		public TextView mTextDate;
		public View mView;
		public RelativeLayout mRelaItem;
		public Button mBtnDelete;
	}
	
}
