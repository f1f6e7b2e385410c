/*
 * Caches the time, title and detail text views of one message detail item, plus two LinearLayout
 * containers. It extends RecyclerView.ViewHolder, unlike the BaseListAdapter holders nearby, and
 * all lookups happen once in the constructor.
 */
package com.android.zhongzhi.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.zhongzhi.R;

public class MessageDetailListViewHolder extends RecyclerView.ViewHolder {
    public TextView messageTimeTv;
    public TextView messageTitleTv;
    public LinearLayout contentDetailsLL;
    public LinearLayout messageDetailsLL;
    public TextView messageDetailsTv;
    public MessageDetailListViewHolder(View itemView) {
        super(itemView);
        // If an id is missing, findViewById leaves that field null; if a view has another type,
        // the cast throws ClassCastException.
        messageTimeTv = ((TextView) itemView.findViewById(R.id.tv_message_detail_time));
        messageTitleTv = ((TextView) itemView.findViewById(R.id.tv_message_detail_title));
        contentDetailsLL = ((LinearLayout) itemView.findViewById(R.id.ll_content));
        messageDetailsLL = ((LinearLayout) itemView.findViewById(R.id.ll_message_datails));
        messageDetailsTv = ((TextView) itemView.findViewById(R.id.tv_message_list_details));
    }
}
