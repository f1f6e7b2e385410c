/*
 * Lists DaiShenPi records in item_list_bohui rows, showing creator, approval time, total money,
 * applier date, approver, role and an agreement label, with marks for vouchers and source type.
 * Tapping an "app" record opens BXDEditDetailsNoEditXFJLActivity in EDIT mode straight away. A
 * "pc" record first shows a dialog with the bohui_tips message and opens the same screen only from
 * its positive button. A long press toggles the row's delete button, and tapping that button
 * passes the list, the position and the button to the BoHuiDeleteListener given by the caller.
 */
package com.android.zhongzhi.caishui.bxd.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.android.zhongzhi.bean.DaiShenPi;
import com.android.zhongzhi.caishui.bxd.bohui.checkxfjl.BXDEditDetailsNoEditXFJLActivity;

import java.util.List;

public class BoHuiBXDListAdapter extends BaseAdapter {
	private List<DaiShenPi> mList;
	private Context mContext;
	public static List<Boolean> selectList;
	/**
	 * Passed unchanged as the BXD_SOURCE extra whenever a row opens the details screen.
	 */
	String from;
	/**
	 * Called from the delete button's handler. The adapter does not change mList itself when a
	 * delete is requested.
	 */
	BoHuiDeleteListener boHuiDeleteListener;

	public BoHuiBXDListAdapter(Context context, List<DaiShenPi> bxdList, String from,
			BoHuiDeleteListener boHuiDeleteListener) {
		mList = bxdList;
		mContext = context;
		this.from = from;
		this.boHuiDeleteListener = boHuiDeleteListener;
	}

	/**
	 * Keeps the caller's list reference and redraws. Positions captured by listeners are looked up
	 * in whichever list is current when a tap happens.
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

		View view=null;
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_list_bohui, null);
			holder.mTextTime = (TextView) view.findViewById(R.id.listitem_tv_caogao_time);
			holder.mBtnDelete = (Button) view.findViewById(R.id.listitem_btn_caogao_delete);
			holder.mTextName = (TextView) view.findViewById(R.id.listitem_tv_caogao_miangmu);
			holder.mTextMoney = (TextView) view.findViewById(R.id.listitem_tv_yishenpi_price);
			holder.mTextDate = (TextView) view.findViewById(R.id.listitem_tv_yishenpi_date);
			holder.mRelaItem = (RelativeLayout) view.findViewById(R.id.listitem_rela_bohui);
			holder.mView = view.findViewById(R.id.listitem_view_caogao_pic);
			holder.mViewSource = view.findViewById(R.id.listitem_view_caogao_source);
			holder.mTextPer = (TextView) view.findViewById(R.id.listitem_tv_yishenpi_name);
			holder.mTextAction = (TextView) view.findViewById(R.id.listitem_tv_yishenpi_action);
			holder.mTextAgree = (TextView) view.findViewById(R.id.listitem_tv_yishenpi_agree);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		DaiShenPi danJu = mList.get(position);
		holder.mTextName.setText(danJu.getCreatePerName());
		holder.mTextDate.setText(danJu.getApproveTime());
		holder.mTextMoney.setText(danJu.getTotalMoney());
		holder.mTextTime.setText(danJu.getApplierDate());
		holder.mTextPer.setText(danJu.getApproverName());
		holder.mTextAction.setText(danJu.getRoleName());
		
		
		String sString=danJu.getRoleId();
		// A role id that is null, empty or the text "null" blanks the label. Otherwise "00901"
		// shows audit_yes, and every other code shows bao_xiao_guan_li_bh, unlike the approval
		// records list, which blanks unknown codes.
		if (sString==null||sString.length()==0||sString.equals("null")) {
			holder.mTextAgree.setText("");
		}else {
			if (danJu.getAgree().equals("00901")) {
				holder.mTextAgree.setText(mContext.getString(R.string.audit_yes));
			}else {
				holder.mTextAgree.setText(mContext.getString(R.string.bao_xiao_guan_li_bh));
			}
		}
		

		// The delete button is hidden on every bind, so a recycled row does not keep a delete
		// button revealed by a long press on another record.
		holder.mBtnDelete.setVisibility(View.GONE);
		
		// getHasVoucher is parsed as a decimal integer: "2" shows the voucher mark and "0" hides
		// it. Non-numeric text makes parseInt throw NumberFormatException.
		if (Integer.parseInt(danJu.getHasVoucher())>0) {
			holder.mView.setVisibility(View.VISIBLE);
		}else {
			holder.mView.setVisibility(View.GONE);
		}

		//app
		if ("app".equals(danJu.getSourceType())) {
			// equals is called on the literal, so a null source type matches neither branch
			// instead of throwing. Only "app" and "pc" set a source icon and a click listener
			// here.
			holder.mViewSource.setBackgroundResource(R.drawable.ic_source_app);
			holder.mRelaItem.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, BXDEditDetailsNoEditXFJLActivity.class);
					// The record is fetched again at tap time by position, so its source type and
					// cost id come from the list current at that moment.
					DaiShenPi bxd = mList.get(position);
					Bundle bundle = new Bundle();
					bundle.putString("BXD_SOURCE", from);
					bundle.putString("BXD_OPERATION", "EDIT");
					bundle.putString("BXD_SOURCE_TYPE", bxd.getSourceType());
					bundle.putString("BXD_ID", bxd.getCostId());

					intent.putExtras(bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			});
		}
		//pc
		else if ("pc".equals(danJu.getSourceType())) {
			holder.mViewSource.setBackgroundResource(R.drawable.ic_source_pc);
			holder.mRelaItem.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {

					// The dialog has only a positive button. Cancelling or tapping outside just
					// dismisses it without opening anything.
					AlertDialog aDialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT)
							.setMessage(mContext.getResources().getString(R.string.bohui_tips))
							.setPositiveButton(mContext.getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent();
									intent.setClass(mContext, BXDEditDetailsNoEditXFJLActivity.class);
									DaiShenPi bxd = mList.get(position);
									Bundle bundle = new Bundle();
									bundle.putString("BXD_SOURCE", from);
									bundle.putString("BXD_OPERATION", "EDIT");
									bundle.putString("BXD_SOURCE_TYPE", bxd.getSourceType());
									bundle.putString("BXD_ID", bxd.getCostId());

									intent.putExtras(bundle);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(intent);
								}
							}).create();
					aDialog.show();
				}
			});
		}

		// Anonymous listeners can only capture final locals, so the holder is copied into
		// finalHolder for the long-press and delete handlers.
		final ViewHolder finalHolder = holder;
		
		holder.mRelaItem.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				if (finalHolder.mBtnDelete.getVisibility()==View.GONE) {
					finalHolder.mBtnDelete.setVisibility(View.VISIBLE);
				}else {
					finalHolder.mBtnDelete.setVisibility(View.GONE);
				}
				// Returning true consumes the long press, so the row's ordinary click listener
				// does not also fire.
				return true;
			}
		});

		holder.mBtnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands over the backing list itself, not a copy, together with this row's
				// position and its delete button.
				boHuiDeleteListener.back(mList, position, finalHolder.mBtnDelete);
			}
		});

		return view;
	}

	// 为了减缓getView执行的负担 ，复用view对象，先声明一个静态类，再用成员变量的方式声明需要显示的控件
	static class ViewHolder {
		public TextView mTextName;
		public TextView mTextTime;
		public Button mBtnDelete;
		public TextView mTextDate;
		public TextView mTextMoney;
		public RelativeLayout mRelaItem;
		public View mView;
		public View mViewSource;
		public TextView mTextPer;
		public TextView mTextAction;
		public TextView mTextAgree;
	}

	/**
	 * Implemented by the caller to act on a delete tap. It receives the adapter's live list, the
	 * tapped position and the button that was pressed.
	 */
	public interface BoHuiDeleteListener {
		public void back(List<DaiShenPi> mList, int position, Button button);
	}

}
