/*
 * Lets a tester pick, for each of four backend services, which server address the app should use.
 * Candidate addresses come from string-array resources, one group per service, and the first entry
 * of each array is marked as the production default. The activity then moves the selection to any
 * address already saved for that service. Tapping a different address saves it through DebugUtils,
 * sends a change broadcast and updates the adapter so the check mark follows it.
 */
package com.alnozo.debug.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.greatwallcar.debug_tools.R;
import com.alnozo.debug.adapter.ServiceSwitchAdapter;
import com.alnozo.debug.bean.ServiceGroup;
import com.alnozo.debug.bean.ServiceItem;
import com.alnozo.debug.enums.ServiceType;
import com.alnozo.debug.util.DebugUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务请求地址切换
 */
public class ServiceSwitchActivity extends Activity {
    /**
     * Holds the group and item objects; click handling reads the selection state from it and
     * writes the new choice back into it.
     */
    private ServiceSwitchAdapter adapter;
    private ExpandableListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_switch);

        // 返回键
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = findViewById(R.id.el_expand_list);
        // 设置子项的点击监听
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ServiceGroup group = (ServiceGroup) adapter.getGroup(groupPosition);
                // Tapping the item that is already selected does nothing, so no save or broadcast
                // is repeated.
                if (group == null || group.debugList.get(childPosition).selected) return false;
                // 保存修改后的服务地址
                DebugUtils.saveDebugServerUrl(ServiceSwitchActivity.this, group.serviceType, group.debugList.get(childPosition).debugUrl);
                // 通知修改设置生效
                DebugUtils.notifyServerChange(ServiceSwitchActivity.this, group.serviceType);
                // 设置默认选中状态
                adapter.setSelectChild(groupPosition, childPosition);
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs after the selection has been updated.
                return false;
            }
        });

        // Must run before setAdapter and updateSelectedServiceUrl, because both use the adapter
        // field, which is null until here.
        initAdapter();
        listView.setAdapter(adapter);

        // 选中当前生效服务地址
        updateSelectedServiceUrl();
    }

    /**
     * 选中当前生效服务地址
     */
    private void updateSelectedServiceUrl() {
        // A null or empty saved value keeps the production default set in getServiceUrl; a saved
        // address that is not in the resource array also leaves the selection unchanged.
        String salaryUrl = DebugUtils.getDebugServerUrl(this, ServiceType.TYPE_SALARY);
        if (!TextUtils.isEmpty(salaryUrl)) {
            adapter.setSelectChild(ServiceType.TYPE_SALARY, salaryUrl);
        }
        String hrUrl = DebugUtils.getDebugServerUrl(this, ServiceType.TYPE_HR);
        if (!TextUtils.isEmpty(hrUrl)) {
            adapter.setSelectChild(ServiceType.TYPE_HR, hrUrl);
        }
        String unifyUrl = DebugUtils.getDebugServerUrl(this, ServiceType.TYPE_UNIFORM);
        if (!TextUtils.isEmpty(unifyUrl)) {
            adapter.setSelectChild(ServiceType.TYPE_UNIFORM, unifyUrl);
        }
        String financeUrl = DebugUtils.getDebugServerUrl(this, ServiceType.TYPE_FINANCE);
        if (!TextUtils.isEmpty(financeUrl)) {
            adapter.setSelectChild(ServiceType.TYPE_FINANCE, financeUrl);
        }
    }

    private void initAdapter() {
        adapter = new ServiceSwitchAdapter(this);
        adapter.setData(buildDebugServiceData());
    }

    /**
     * Groups are added in a fixed order of TYPE_SALARY, TYPE_HR, TYPE_UNIFORM and TYPE_FINANCE,
     * and this order becomes the group positions that click handling and setSelectChild use.
     */
    private List<ServiceGroup> buildDebugServiceData() {
        List<ServiceGroup> data = new ArrayList<>();
        // 薪酬
        ServiceGroup salaryGroup = new ServiceGroup();
        salaryGroup.serviceType = ServiceType.TYPE_SALARY;
        salaryGroup.serviceTypeDesc = "薪酬";
        salaryGroup.debugList = getServiceUrl(R.array.debug_server_payroll);
        data.add(salaryGroup);

        // 人事云
        ServiceGroup hrGroup = new ServiceGroup();
        hrGroup.serviceType = ServiceType.TYPE_HR;
        hrGroup.serviceTypeDesc = "人事云";
        hrGroup.debugList = getServiceUrl(R.array.debug_server_hr);
        data.add(hrGroup);

        // 统一平台
        ServiceGroup uniformGroup = new ServiceGroup();
        uniformGroup.serviceType = ServiceType.TYPE_UNIFORM;
        uniformGroup.serviceTypeDesc = "统一平台";
        uniformGroup.debugList = getServiceUrl(R.array.debug_server_unified);
        data.add(uniformGroup);

        // 财税
        ServiceGroup financeGroup = new ServiceGroup();
        financeGroup.serviceType = ServiceType.TYPE_FINANCE;
        financeGroup.serviceTypeDesc = "财税";
        financeGroup.debugList = getServiceUrl(R.array.debug_server_finance);
        data.add(financeGroup);

        return data;
    }

    /**
     * An empty array yields an empty list; an array of three URLs yields items flagged selected,
     * unselected, unselected, so index 0 stays the default until a saved address overrides it.
     */
    private List<ServiceItem> getServiceUrl(int resId) {
        String[] urls = getResources().getStringArray(resId);
        List<ServiceItem> list = new ArrayList<>();
        if (urls.length > 0) {
            for (int i = 0; i < urls.length; i++) {
                ServiceItem item = new ServiceItem();
                item.selected = i == 0;// 第一个为生产环境地址
                item.debugUrl = urls[i];
                list.add(item);
            }
        }
        return list;
    }
}
