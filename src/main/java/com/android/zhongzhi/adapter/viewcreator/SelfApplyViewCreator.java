/*
 * Binds one self-service application row: name, an amount tag in 【】 and an approval progress step
 * view. The amount tag depends on the attendance type parsed from the row's type string. Approval
 * entries become step labels with a trailing empty node, and the current step index is derived
 * from the label count. Any exception during binding is printed and the row is left partly filled.
 */
package com.android.zhongzhi.adapter.viewcreator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.zhongzhi.R;
import com.android.zhongzhi.adapter.viewholder.SelfApplyViewHolder;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.AprvItem;
import com.android.zhongzhi.bean.SelfApplyForHome;
import com.android.zhongzhi.enums.AttendanceType;
import com.android.zhongzhi.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SelfApplyViewCreator implements ViewCreator<SelfApplyForHome, SelfApplyViewHolder> {
    private Context mContext;
    private static final String PATTERN_TIME = "yyyy-MM-dd HH:mm";

    public SelfApplyViewCreator(Context context) {
        this.mContext = context;
    }

    @Override
    public SelfApplyViewHolder createHolder(int type, ViewGroup parent) {
        return new SelfApplyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_self_apply, parent, false));
    }

    @Override
    public void bindData(int position, SelfApplyViewHolder holder, SelfApplyForHome data) {
        try {
            holder.applyTypeNameTv.setText(data.leaveName);
            // Default tag, e.g. amount 2 with unit name 天 gives 【2天】, overwritten below for
            // report-back and change-rest rows.
            holder.amountTv.setText("【" + data.leaveAmount + data.leaveUnitName + "】");
            // A null or non-numeric type throws here, the catch prints it, and only the name and
            // default tag are set.
            AttendanceType attendanceType = AttendanceType.getEnum(Integer.parseInt(data.type));
            if (attendanceType == AttendanceType.TYPE_REPORT_BACK) {
                holder.amountTv.setText("【" + data.destroyLeaveName + " " + data.leaveAmount + data.leaveUnitName + "】");
            } else if (attendanceType == AttendanceType.TYPE_CHANGE_REST) {
                holder.amountTv.setText("【" + data.oldClassName + " --> " + data.newClassName + "】");
            }
            // With no approval entries the step view is not updated at all.
            if (data.aprvList == null || data.aprvList.size() <= 0) {
                return;
            }
            List<String> points = new ArrayList<>();
            for (AprvItem item : data.aprvList) {
                // Each step is labelled with its approval time when present, otherwise with the
                // approver name.
                if (!StringUtils.isEmpty(item.aprvTime)) {
                    points.add(item.aprvTime);
                } else {
                    points.add(item.aprvName);
                }
            }
            //末尾追加一个空节点
            points.add("");

            // Two entries give [t1, n2, ""], size 3, current 1 (the last real step); one entry
            // gives [t1, ""], size 2, current 1 (the empty node).
            int currentPosition = (points.size() > 2 ? points.size() - 2 : points.size() - 1);
            holder.stepView.setPointStrings(points, currentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
