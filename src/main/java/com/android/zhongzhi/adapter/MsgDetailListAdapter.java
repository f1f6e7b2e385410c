/*
 * Shows a paged list of messages followed by a single footer row that reports whether more pages
 * are loading. Each message row shows a time, a title and optional name/value lines, and tapping
 * it opens a screen chosen from the message's TYPE and FORM_TYPE. updateList appends a page and
 * records whether more follow. The footer then shows either a loading text, or a no-more text that
 * hides after 500 ms and sets fadeTips, which callers read through isFadeTips.
 */
package com.android.zhongzhi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.attendance.SubordinateAttendanceConfirmActivity;
import com.android.zhongzhi.activity.taxdeduction.TaxDeductionActivity;
import com.android.zhongzhi.activity.vacation.ApplyDetailActivity;
import com.android.zhongzhi.activity.vacation.ApprovalDetailActivity;
import com.android.zhongzhi.adapter.viewholder.MessageDetailListViewHolder;
import com.android.zhongzhi.bean.response.MsgListdetailResp;
import com.android.zhongzhi.enums.AttendanceType;
import com.android.zhongzhi.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the two view type codes: 0 for message rows and 1 for the footer row.
     */
    private int normalType = 0;
    private int footType = 1;
    /**
     * Records whether further pages exist. The footer text depends on it, and the delayed hide
     * resets it to true.
     */
    private boolean hasMore = true;
    /**
     * Becomes true once the no-more footer has faded. A later bind with hasMore true sets it back
     * to false.
     */
    private boolean fadeTips = false;
    private List<MsgListdetailResp.DataListBean> datas;
    private Context context;
    /**
     * Runs on the main looper, so the delayed footer hide executes on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public MsgDetailListAdapter(List<MsgListdetailResp.DataListBean> datas, Context context, boolean hasMore) {
        this.datas = datas;
        this.context = context;
        this.hasMore = hasMore;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than normalType gets the footer holder.
        if (viewType == normalType) {
            return new MessageDetailListViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_message_detail_list_item, null));
        }
        return new FootHolder(LayoutInflater.from(context).inflate(R.layout.msg_detail_list_footview, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageDetailListViewHolder) {
            final MsgListdetailResp.DataListBean data = datas.get(position);
            MessageDetailListViewHolder viewHolder = (MessageDetailListViewHolder) holder;
            viewHolder.messageTimeTv.setText(data.getCREATE_TIME());
            viewHolder.messageTitleTv.setText(data.getTITLE());
            viewHolder.contentDetailsLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data != null) {
                        gotoMessageDetailPage(data);
                    }
                }
            });
            viewHolder.messageDetailsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data != null) {
                        gotoMessageDetailPage(data);
                    }
                }
            });
            // The detail container is emptied before refilling because holders are recycled, and
            // without this, lines from an earlier message would remain. For example, 3 entries
            // give 3 inflated lines.
            if (data.getCONTENT_ARR() != null && data.getCONTENT_ARR().size() > 0) {
                viewHolder.messageDetailsLL.setVisibility(View.VISIBLE);
                viewHolder.messageDetailsLL.removeAllViews();
                List<MsgListdetailResp.DataListBean.CONTENTARRBean> contentARR = data.getCONTENT_ARR();
                for (int index = 0; index < contentARR.size(); index++) {
                    MsgListdetailResp.DataListBean.CONTENTARRBean contentarrBean = contentARR.get(index);
                    View view = addContentArrView(contentarrBean);
                    viewHolder.messageDetailsLL.addView(view);
                }
            } else {
                viewHolder.messageDetailsLL.setVisibility(View.GONE);
            }
        } else {
            // The footer is made visible on every bind, since an earlier bind may have hidden it.
            final FootHolder holder1 = (FootHolder) holder;
            holder1.tips.setVisibility(View.VISIBLE);

            if (hasMore) {
                fadeTips = false;
                // With no messages at all, neither branch writes any footer text.
                if (datas.size() > 0) {
                    holder1.tips.setText("正在加载更多...");
                }
            } else {
                if (datas.size() > 0) {
                    holder1.tips.setText("没有更多数据了");
                    // After 500 ms the footer hides, fadeTips becomes true and hasMore resets to
                    // true, so the next footer bind shows the loading text again.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder1.tips.setVisibility(View.GONE);
                            fadeTips = true;
                            hasMore = true;
                        }
                    }, 500);

                }
            }
        }
    }

    private void gotoMessageDetailPage(MsgListdetailResp.DataListBean data) {
        // The checks run in order. TYPE "6" opens attendance confirmation with FROM_ID, and TYPE
        // "5" opens the tax deduction form. Otherwise FORM_TYPE 1 opens application details and
        // FORM_TYPE 2 opens approval details, and any other combination does nothing.
        if (data != null && !TextUtils.isEmpty(data.getTYPE()) && TextUtils.equals("6", data.getTYPE())) {
            // 6 表示 跳转到考勤确认页
            String attendanceId = data.getFROM_ID();
            gotoAttendanceDetailPage(attendanceId);
        } else if (data != null && !TextUtils.isEmpty(data.getTYPE()) && TextUtils.equals("5", data.getTYPE())) {
            // 5 表示 跳转到专项扣除表单
            context.startActivity(new Intent(context, TaxDeductionActivity.class));
        } else if (data != null && data.getFORM_TYPE() == 1) {
            // FORM_TYPE = 1 表示 跳转到申请流程详情页
            gotoApplyDetailPage(data);

        } else if (data != null && data.getFORM_TYPE() == 2) {
            // FORM_TYPE = 2 表示 跳转到审批流程详情页
            gotoApprovalDetailPage(data);
        }

    }

    private void gotoAttendanceDetailPage(String attendanceId) {
        // An empty attendanceId opens nothing.
        if (!StringUtils.isEmpty(attendanceId)) {
            Intent intent = new Intent(context, SubordinateAttendanceConfirmActivity.class);
            intent.putExtra("attendanceId", attendanceId);
            context.startActivity(intent);
        }
    }

    private void gotoApplyDetailPage(MsgListdetailResp.DataListBean data) {
        // Both FROM_ID and TYPE must be present. TYPE is parsed with Integer.parseInt before the
        // AttendanceType lookup, so a non-numeric TYPE throws NumberFormatException.
        if (!StringUtils.isEmpty(data.getFROM_ID()) && !TextUtils.isEmpty(data.getTYPE())) {
            String type = data.getTYPE();
            Intent intent = new Intent();
            intent.setClass(context, ApplyDetailActivity.class);
            intent.putExtra("attendanceType", AttendanceType.getEnum(Integer.parseInt(type)));
            intent.putExtra("applyId", data.getFROM_ID());
            context.startActivity(intent);
        }
    }

    private void gotoApprovalDetailPage(MsgListdetailResp.DataListBean data) {
        // The checks match the apply page, but the id is passed under "approvalId".
        if (!StringUtils.isEmpty(data.getFROM_ID()) && !TextUtils.isEmpty(data.getTYPE())) {
            Intent intent = new Intent();
            intent.setClass(context, ApprovalDetailActivity.class);
            intent.putExtra("attendanceType", AttendanceType.getEnum(Integer.parseInt(data.getTYPE())));
            intent.putExtra("approvalId", data.getFROM_ID());
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer, so an empty list still has one row.
        return datas.size() + 1;
    }

    /**
     * The returned value equals the footer's position, the index just after the last message.
     */
    public int getRealLastPosition() {
        return datas.size();
    }

    public void updateList(List<MsgListdetailResp.DataListBean> moreDatas, boolean hasMore) {
        // Pages are appended to the current list in place, and a null page only updates hasMore
        // before the redraw.
        if (moreDatas != null)
            datas.addAll(moreDatas);
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public boolean isFadeTips() {
        return fadeTips;
    }

    public void resetDatas() {
        // The previous list object is dropped, and the view reflects the new list at the next
        // notify, such as the one in updateList.
        datas = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with 5 messages, position 5 is the footer and
        // positions 0 to 4 are messages.
        if (position == getItemCount() - 1) {
            return footType;
        }
        return normalType;
    }

    class FootHolder extends RecyclerView.ViewHolder {
        private TextView tips;

        public FootHolder(View itemView) {
            super(itemView);
            tips = (TextView) itemView.findViewById(R.id.tips);
        }
    }

    private View addContentArrView(MsgListdetailResp.DataListBean.CONTENTARRBean contentarrBean) {
        // Each name/value line fills the container's width and wraps its height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_message_detail_content_item, null);
        TextView nameTv = (TextView) view.findViewById(R.id.tv_message_content_name);
        TextView valueTv = (TextView) view.findViewById(R.id.tv_message_content_value);
        nameTv.setText(contentarrBean.getName());
        valueTv.setText(contentarrBean.getValue());
        view.setLayoutParams(layoutParams);
        return view;
    }

}
