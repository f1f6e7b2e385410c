/*
 * Binds a list of Approval records to rows of the list_appraval layout, one row per record,
 * showing the approver name, approval time, role name and an agreement label. refreshModels swaps
 * in a new list and redraws the list view. getView recycles rows by keeping the four looked-up
 * TextViews in a ViewHolder stored in each row's tag.
 */
package com.android.zhongzhi.caishui.bxd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.bean.Approval;

import java.util.List;

public class ApprovalRecordsListAdapter extends BaseAdapter {
	private List<Approval> mList;
	private Context mContext;
	
	public ApprovalRecordsListAdapter(Context context,List<Approval> bxdList){
		mList=bxdList;
		mContext=context;
	}
	
	/**
	 * Keeps the caller's list itself rather than copying it, and asks the attached list view to
	 * redraw.
	 */
	public void  refreshModels(List<Approval> dayPalmModelEntities){
		mList=dayPalmModelEntities;
		notifyDataSetChanged();
	}
	public List<Approval> getModelEntities(){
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
		// Only a new row is inflated and looked up. A recycled row reuses the holder from its tag,
		// so every field below must be overwritten to clear the previous record's text.
		if (convertView == null) {
			holder = new ViewHolder();
			view=LayoutInflater.from(mContext).inflate(R.layout.list_appraval, null);
			holder.mTextName=(TextView) view.findViewById(R.id.txt_app_name);
			holder.mTextTime=(TextView) view.findViewById(R.id.txt_app_time);
			holder.mTextAgree=(TextView) view.findViewById(R.id.txt_app_agree);
			holder.mTextType=(TextView) view.findViewById(R.id.txt_app_type);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		Approval app = mList.get(position);
		holder.mTextName.setText(app.getApproverName());
		holder.mTextTime.setText(app.getApproveTime());
		holder.mTextType.setText(app.getRoleName());
		
		String roleId = app.getRoleId();
		// A role id that is null, empty or the literal text "null" blanks the label. Otherwise
		// "00901" shows 同意, "00900" shows 驳回, and any other code shows nothing.
		if (roleId == null||roleId.length()==0||roleId.equals("null")) {
			holder.mTextAgree.setText("");
		}else {
			String agree = app.getAgree();
			if(agree.equals("00901")){
				holder.mTextAgree.setText("同意");
			}else if (agree.equals("00900")) {
				holder.mTextAgree.setText("驳回");
			}else {
				holder.mTextAgree.setText("");
			}
		}
		
		return view;
	}
	
	static class ViewHolder{
		public TextView mTextName;
		public TextView mTextTime;
		public TextView mTextAgree;
		public TextView mTextType;
	}
	
}
