/*
 * Adapts a list of service groups to an ExpandableListView, where each group is a service and its
 * children are candidate addresses, with the selected one highlighted and given a check icon.
 * Selection lives in the ServiceItem.selected flags. Both setSelectChild variants rewrite the
 * flags for a whole group, so at most one item in it is marked, then call notifyDataSetChanged to
 * redraw. The by-URL variant finds the group and item positions and passes them to the by-position
 * variant. Row views are recycled, with holder objects kept in each view's tag.
 */
package com.alnozo.debug.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.greatwallcar.debug_tools.R;
import com.alnozo.debug.bean.ServiceGroup;
import com.alnozo.debug.bean.ServiceItem;
import com.alnozo.debug.enums.ServiceType;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务请求地址切换
 */
public class ServiceSwitchAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * The adapter owns this list, which setData refills, but the ServiceGroup and ServiceItem
     * objects inside are the caller's own, so selection changes made here are visible to whoever
     * built them.
     */
    private List<ServiceGroup> datas;

    public ServiceSwitchAdapter(Context context) {
        this.mContext = context;
        datas = new ArrayList<>();
    }

    /**
     * Clearing first makes this a replace rather than an append, so calling it twice never
     * duplicates groups.
     */
    public void setData(List<ServiceGroup> dataList) {
        datas.clear();
        datas.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Out-of-range positions and a group with no address list report zero children instead of
        // throwing.
        if (datas.size() <= groupPosition || datas.get(groupPosition).debugList == null)
            return 0;

        return datas.get(groupPosition).debugList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).debugList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are plain positions, so a child's id is unique only within its group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        View rootView;
        // On first use the row is inflated and its views are cached in a holder stored as the tag;
        // recycled rows reuse that holder.
        if (convertView == null) {
            groupHolder = new GroupHolder();
            rootView = LayoutInflater.from(mContext).inflate(R.layout.item_group_service_type, null);
            groupHolder.groupName = rootView.findViewById(R.id.tv_group_name);
            groupHolder.arrow = rootView.findViewById(R.id.iv_arrow);
            rootView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
            rootView = convertView;
        }
        // The arrow is set on every bind because a recycled view may still show the other image.
        if (isExpanded) {
            groupHolder.arrow.setImageResource(R.drawable.ic_down_arrow);
        } else {
            groupHolder.arrow.setImageResource(R.drawable.ic_right_arrow);
        }
        groupHolder.groupName.setText(datas.get(groupPosition).serviceTypeDesc);

        return rootView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_debug_server, null);
            childHolder.childName = convertView.findViewById(R.id.tv_child_name);
            childHolder.selectedIcon = convertView.findViewById(R.id.iv_selected);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // 列表数据更新时校验选中状态
        if (datas.get(groupPosition).debugList.get(childPosition).selected) {
            childHolder.childName.setTextColor(Color.parseColor("#1F9EFF"));
            childHolder.selectedIcon.setBackgroundResource(R.drawable.ic_selected);
            childHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            childHolder.childName.setTextColor(Color.parseColor("#666666"));
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            childHolder.selectedIcon.setVisibility(View.INVISIBLE);
        }

        // Position 0 gets the production label and the other positions get a test label numbered
        // by position; for example, childPosition 2 yields a prefix ending in 2 and a colon,
        // followed by the URL.
        String title = (childPosition == 0) ? "生产环境:" : "测试" + childPosition + ":";
        childHolder.childName.setText(title + datas.get(groupPosition).debugList.get(childPosition).debugUrl);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 默认选中状态
     *
     * @param groupPosition 组索引
     * @param childPosition 子项索引
     */
    public void setSelectChild(int groupPosition, int childPosition) {
        // A negative child or a group index past the end is ignored; a child index past the end of
        // the list clears every flag in that group, leaving nothing selected.
        if (childPosition < 0 || datas.size() <= groupPosition)
            return;

        List<ServiceItem> debugList = datas.get(groupPosition).debugList;
        if (debugList == null) return;

        for (int i = 0; i < debugList.size(); i++) {
            if (i == childPosition) {
                debugList.get(i).selected = true;
            } else {
                debugList.get(i).selected = false;
            }
        }
        // Redraws the visible rows so the highlight and icon follow the new flags.
        notifyDataSetChanged();
    }

    /**
     * 默认选中状态
     *
     * @param serviceType 服务类型
     * @param baseUrl     待选地址
     */
    public void setSelectChild(ServiceType serviceType, String baseUrl) {
        // Matching uses exact String equality against debugUrl.
        if (TextUtils.isEmpty(baseUrl)) return;

        int foundGroup = -1;
        int foundChild = -1;
        // With one group per type, as the activity builds them, this finds that group and the
        // first item whose URL equals baseUrl.
        for (int i = 0; i < datas.size(); i++) {
            ServiceGroup group = datas.get(i);
            if (serviceType == group.serviceType) {
                foundGroup = i;
                // A matching group with no addresses is skipped, leaving foundChild at -1 so
                // nothing changes.
                if (group.debugList == null || group.debugList.size() <= 0) {
                    continue;
                }
                for (int j = 0; j < group.debugList.size(); j++) {
                    if (baseUrl.equals(group.debugList.get(j).debugUrl)) {
                        foundChild = j;
                        break;
                    }
                }
            }
        }

        // An unknown type or an address not in the list leaves the current selection as it was.
        if (foundGroup >= 0 && foundChild >= 0) {
            setSelectChild(foundGroup, foundChild);
        }
    }

    class GroupHolder {
        public TextView groupName;
        public ImageView arrow;
    }

    class ChildHolder {
        public TextView childName;
        public ImageView selectedIcon;
    }
}
