/*
 * Caches the views of one message type row: an image, title, time, content preview and
 * unread-count text. Each is looked up once in the constructor for reuse when the row is bound.
 */
package com.android.zhongzhi.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;

public class MessageTypeListViewHolder extends BaseListAdapter.ViewHolder {
    public ImageView messageImageIv;
    public TextView messageTitle;
    public TextView massageTime;
    public TextView contentTv;
    public TextView unNumTv;

    public MessageTypeListViewHolder(View convertView) {
        super(convertView);
        messageImageIv = (ImageView) convertView.findViewById(R.id.iv_message_list_image);
        messageTitle = (TextView) convertView.findViewById(R.id.tv_message_list_title);
        massageTime = (TextView) convertView.findViewById(R.id.tv_message_list_time);
        contentTv = (TextView) convertView.findViewById(R.id.tv_message_list_content);
        // unNumTv is a TextView, so any count must be turned into text before it is shown. A
        // missing id leaves it null.
        unNumTv = (TextView) convertView.findViewById(R.id.tv_message_list_un_num);
    }
}
