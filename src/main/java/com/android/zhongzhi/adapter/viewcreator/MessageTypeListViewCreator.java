package com.android.zhongzhi.adapter.viewcreator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.zhongzhi.R;
import com.android.zhongzhi.adapter.viewholder.MessageTypeListViewHolder;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.response.MsgTypeListResp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Binds one message category row: type name, time, latest title, unread badge and an icon picked
 * by type.
 */
public class MessageTypeListViewCreator implements ViewCreator<MsgTypeListResp.DataBean, MessageTypeListViewHolder> {
  private Context mContext;
  private DisplayImageOptions options;

  public MessageTypeListViewCreator(Context context) {
    this.mContext = context;
    options = new DisplayImageOptions.Builder().cacheInMemory(true)
        .cacheOnDisk(true)
        .showImageOnFail(R.drawable.plugin_camera_no_pictures)
        .showImageForEmptyUri(R.drawable.plugin_camera_no_pictures)
        .showImageOnLoading(R.drawable.plugin_camera_no_pictures)
        .build();
  }

  @Override public MessageTypeListViewHolder createHolder(int type, ViewGroup parent) {
    return new MessageTypeListViewHolder(
        LayoutInflater.from(mContext).inflate(R.layout.layout_message_type_list_item, parent, false));
  }

  @Override public void bindData(int position, MessageTypeListViewHolder holder, MsgTypeListResp.DataBean bean) {
    holder.messageTitle.setText(bean.getTYPE_NAME());
    holder.massageTime.setText(bean.getCREATE_TIME());
    holder.contentTv.setText(bean.getTITLE());
    // Only a positive count is written into the badge. Zero or less sets the badge background to
    // transparent and leaves its text as it was.
    if (bean.getUN_NUM() > 0) {
      holder.unNumTv.setText(bean.getUN_NUM() + "");
    }else{
      holder.unNumTv.setBackground(mContext.getResources().getDrawable(R.color.transparent));
    }
    // Types 1 to 6 each set a fixed icon. Any other value leaves the icon view as it is.
    switch (bean.getTYPE()) {
      case 1:
        holder.messageImageIv.setImageResource(R.drawable.ic_message_leave);
        break;
      case 2:
        holder.messageImageIv.setImageResource(R.drawable.ic_message_overtime);
        break;
      case 3:
        holder.messageImageIv.setImageResource(R.drawable.ic_message_approvals);
        break;
      case 4: //应销假
        holder.messageImageIv.setImageResource(R.drawable.ic_message_back_from_leave);
        break;
      case 5: //税务提醒
        holder.messageImageIv.setImageResource(R.drawable.ic_message_tax);
        break;
      case 6://考勤
        holder.messageImageIv.setImageResource(R.drawable.ic_message_attendance);
    }
  }
}
