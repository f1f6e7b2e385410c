/*
 * Shows a paged, filterable list of attendance applications of one kind (leave, shift change,
 * report-back or overtime), taken from an intent extra and defaulting to leave, and opens the
 * matching apply and detail screens. Each filter choice is an index into two parallel resource
 * arrays: one of descriptions for display and one of ids that goes into the request.
 * requestApplyList builds a request from the current page, both indexes and an optional custom
 * date range, and handleAttendanceData replaces or appends adapter rows depending on the page.
 * Refresh, filter changes and successful child results reset to page 1; load-more advances the
 * page, and a failed request steps it back.
 */
package com.android.zhongzhi.activity.vacation;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.TimeSlotSelectActivity;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.ApplyInfo;
import com.android.zhongzhi.bean.request.ApplyListReq;
import com.android.zhongzhi.bean.response.ApplyListResp;
import com.android.zhongzhi.enums.AttendanceType;
import com.android.zhongzhi.fragment.WheelSelectDialogFragment;
import com.android.zhongzhi.interfaces.ConfirmDialogClickListener;
import com.android.zhongzhi.net.BaseRequest;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.DialogUtils;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.view.viewholder.AttendanceViewHolder;
import com.android.zhongzhi.widget.SuperListView;
import com.contrarywind.listener.OnItemSelectedListener;
import com.flyco.roundview.RoundTextView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

/**
 * 申请列表页面
 */

public class ApplyListActivity extends BaseActivity {

    /**
     * Assigned by ButterKnife from outside the class, which is why these fields are not private.
     */
    @BindView(R.id.tv_status) TextView statusTv;
    @BindView(R.id.tv_time_type) TextView timeTypeTv;
    @BindView(R.id.lv_content) SuperListView contentLv;
    @BindView(R.id.tv_noresult) TextView noResultTv;
    @BindView(R.id.tv_apply) RoundTextView applyRtv;

    /**
     * Parallel arrays: the entry at index i of a description array is shown while the entry at the
     * same index of its id array is sent, so each pair must share length and order.
     */
    private String[] statusDescList;
    private String[] statusIdList;
    private String[] timeTypeDescList;
    private String[] timeTypeIdList;

    //考勤类型
    private AttendanceType attendanceType;

    /**
     * Rows requested per page; handleAttendanceData compares the adapter count with the server
     * total, not with this size, to detect the last page.
     */
    private final int PAGE_SIZE = 15;
    /**
     * 1-based; page 1 replaces the list contents, higher pages append.
     */
    private int currentPage = 1;    //当前页码
    private BaseListAdapter<ApplyInfo, AttendanceViewHolder> mAdapter;  //考勤列表Adapter
    private int statusIndex = 0;    //申请状态选中项索引
    private int timeTypeIndex = 0;  //时间类型选中项索引
    private String startTime;       // 自定义开始时间
    private String endTime;         // 自定义结束时间
    /**
     * Holds the custom-range index while TimeSlotSelectActivity is open, so cancelling the picker
     * leaves timeTypeIndex and the list unchanged.
     */
    private int pendingTimeTypeIndex = 0;  //待确认的自定义时间类型索引

    /**
     * Request codes that onActivityResult uses to tell child screens apart; each of them reloads
     * the list on RESULT_OK.
     */
    private static final int ACTION_APPLY = 1;          //发起申请请求
    private static final int ACTION_SELECT_TIME_SLOT = 2;// 选择自定义时间
    private static final int ACTION_APPLY_DETAIL = 3;   // 申请详情

    @Override protected int attachLayoutRes() {
        return R.layout.activity_apply_list;
    }

    /**
     * Order matters: attendanceType must be read before the title and the requests use it, and the
     * resource arrays must be loaded before the two indexes are used to show descriptions.
     */
    @Override protected void initViews() {
        getIntentParams();
        setTitleByAttendanceType();
        getLocalData();
        initAdapter();

        updateStatusShowDesc();
        updateTimeTypeShowDesc();

        requestApplyList(true);
    }

    //初始化Adapter
    private void initAdapter() {
        contentLv.setFooterStyle(R.string.loading_more, false, true);
        contentLv.setBottomTip(true, getResources().getString(R.string.no_next_page));
        contentLv.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {
            // Pull-down restarts from page 1 and passes false, so no loading dialog is shown over
            // the pull gesture.
            @Override public void onRefresh() {
                currentPage = 1;
                requestApplyList(false);
            }
        });
        contentLv.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {
            @Override public void onLoadMore() {
                // The page is advanced before the request; the request callbacks step it back if
                // the load fails.
                currentPage++;
                requestApplyList(false);
            }
        });
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isWindowLocked()) {return;}
                // Reads the row through parent's adapter rather than mAdapter, so header rows
                // added to the list view do not shift positions; a null item yields no navigation.
                ApplyInfo detail = (ApplyInfo) parent.getAdapter().getItem(position);
                if (detail != null) {
                    gotoApplyDetailPage(detail.id);
                }
            }
        });
        mAdapter = new BaseListAdapter<>(itemViewCreator);
        contentLv.setAdapter(mAdapter);
    }

    //创建ItemViewCreator
    private ViewCreator<ApplyInfo, AttendanceViewHolder> itemViewCreator = new ViewCreator<ApplyInfo, AttendanceViewHolder>() {
        @Override
        public AttendanceViewHolder createHolder(int position, ViewGroup parent) {
            return new AttendanceViewHolder(LayoutInflater.from(ApplyListActivity.this).inflate(R.layout.item_attendance_apply_list, parent, false));
        }

        @SuppressWarnings("ResourceAsColor")
        @Override
        public void bindData(final int position, AttendanceViewHolder holder, final ApplyInfo data) {
            // 假勤类型和天数拼接
            holder.attendanceTypeAndDayTv.setText(data.leaveName + "【" + data.leaveAmount + data.leaveUnitTxt + "】");
            holder.startEndDateTv.setText(data.startTime + " ~ " + data.endTime);
            if (attendanceType == AttendanceType.TYPE_REPORT_BACK) {
                holder.attendanceTypeAndDayTv.setText(data.leaveName + " " + data.destroyName + "【" + data.leaveAmount + data.leaveUnitTxt + "】");
            } else if (attendanceType == AttendanceType.TYPE_CHANGE_REST) {
                holder.attendanceTypeAndDayTv.setText(data.leaveName + "【" + data.workday + "】");
                // Shift-change rows show the old and new class instead of the date range.
                holder.startEndDateTv.setText(data.oldClassName + " --> " + data.newClassName);
            }

            // Text is always set, then the view is hidden again for any status code other than the
            // three handled.
            holder.approvalStatetv.setText(data.statusTxt);
            holder.approvalStatetv.setVisibility(View.VISIBLE);

            //90500001 审批中，90500002 通过，90500003 退回
            if ("90500001".equals(data.status)) {
                holder.approvalStatetv.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_96d1ff));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_approvaling, 0, 0, 0);
            } else if ("90500002".equals(data.status)) {
                holder.approvalStatetv.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_90e26c));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_pass, 0, 0, 0);
            } else if ("90500003".equals(data.status)) {
                holder.approvalStatetv.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_ffafaf));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_back, 0, 0, 0);
            } else {
                holder.approvalStatetv.setVisibility(View.GONE);
            }

            // Only returned applications can be swiped to delete; the explicit false in the else
            // branch matters because a reused holder may have been enabled for an earlier row.
            if ("90500003".equals(data.status)) {
                holder.setSwipeEnabled(true);
                holder.optionDeleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (isWindowLocked()) {return;}
                        DialogUtils.showConfirm(ApplyListActivity.this, R.string.hint, R.string.delete_this_apply_form_tip,
                                R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                            @Override public void onLeftClick() {}
                            @Override public void onRightClick() {
                                // Uses the id and position captured at bind time to delete on the
                                // server and then drop that row locally.
                                requestDelApplyForm(data.id, position);
                            }
                        });
                    }
                });
            } else {
                holder.setSwipeEnabled(false);
            }
        }
    };

    //根据不同的考勤类型来设定页面标题
    private void setTitleByAttendanceType() {
        // Any type without its own case falls back to the leave title.
        switch (attendanceType) {
            case TYPE_VACATION:
                setHeaderTitle(R.string.leave_apply);
                break;
            case TYPE_CHANGE_REST:
                setHeaderTitle(R.string.adjust_apply);
                break;
            case TYPE_REPORT_BACK:
                setHeaderTitle(R.string.off_apply);
                break;
            case TYPE_WORK_OVERTIME:
                setHeaderTitle(R.string.over_apply);
                break;
            default:
                setHeaderTitle(R.string.leave_apply);
                break;
        }
    }

    /** 更新申请状态显示描述 */
    private void updateStatusShowDesc() {
        // statusIndex must lie within statusDescList; it starts at 0 and is only set from the
        // wheel selection over the same array.
        statusTv.setText(statusDescList[statusIndex]);
    }

    /** 更新时间类型显示描述 */
    private void updateTimeTypeShowDesc() {
        timeTypeTv.setText(timeTypeDescList[timeTypeIndex]);
    }

    //获取本地资源文件数据
    private void getLocalData() {
        statusDescList = getResources().getStringArray(R.array.apply_status_desc);
        statusIdList = getResources().getStringArray(R.array.apply_status_id);
        timeTypeDescList = getResources().getStringArray(R.array.time_type_desc);
        timeTypeIdList = getResources().getStringArray(R.array.time_type_id);
    }

    //获取Intent传参
    private void getIntentParams() {
        // A missing or null extra falls back to leave, so every later switch and request has a
        // non-null type.
        attendanceType = (AttendanceType) getIntent().getSerializableExtra("attendanceType");
        if (attendanceType == null)
            attendanceType = AttendanceType.TYPE_VACATION;
    }

    @OnClick({R.id.tv_status, R.id.tv_time_type, R.id.tv_apply}) @Override
    public void onViewClick(View view) {
        // Returns early while isWindowLocked() reports true.
        if (isWindowLocked()) {return;}

        switch (view.getId()) {
            case R.id.tv_apply: {
                gotoApplyPage();
            }
            break;
            case R.id.tv_status: {
                selectApprovalStatus();
            }
            break;
            case R.id.tv_time_type: {
                selectTimeSlot();
            }
            break;
        }
    }

    // 跳转到申请页面
    private void gotoApplyPage() {
        // Picks the screen for the current type; whichever one opens, it reports back under
        // ACTION_APPLY, and a RESULT_OK reloads page 1.
        Intent intent = new Intent();
        switch (attendanceType) {
            case TYPE_VACATION: {
                intent.setClass(this, ApplyLeaveActivity.class);
            }
            break;
            case TYPE_CHANGE_REST: {
                intent.setClass(this, ApplyAdjustActivity.class);
            }
            break;
            case TYPE_REPORT_BACK: {
                intent.setClass(this, AvailableOffLeaveListActivity.class);
            }
            break;
            case TYPE_WORK_OVERTIME: {
                intent.setClass(this, ApplyOvertimeActivity.class);
            }
            break;
        }

        startActivityForResult(intent, ACTION_APPLY);
    }

    //申请详情
    private void gotoApplyDetailPage(String applyId) {
        // A null or empty id opens nothing.
        if (!StringUtils.isEmpty(applyId)) {
            Intent intent = new Intent(this, ApplyDetailActivity.class);
            intent.putExtra("attendanceType", attendanceType);
            intent.putExtra("applyId", applyId);
            startActivityForResult(intent, ACTION_APPLY_DETAIL);
        }
    }

    /** 选择申请状态 */
    private void selectApprovalStatus() {
        // Starts the wheel at the current statusIndex; picking a row stores it, updates the label
        // and reloads from page 1 with the loading dialog.
        WheelSelectDialogFragment.newInstance(Arrays.asList(statusDescList), new OnItemSelectedListener() {
            @Override public void onItemSelected(int index) {
                statusIndex = index;
                updateStatusShowDesc();
                currentPage = 1;
                requestApplyList(true);
            }
        }, statusIndex, true).show(getSupportFragmentManager(), "select_approval_status");
    }

    /** 选择时间类型，自定义时跳转选择时间段 */
    private void selectTimeSlot() {
        WheelSelectDialogFragment.newInstance(Arrays.asList(timeTypeDescList), new OnItemSelectedListener() {
            @Override public void onItemSelected(int index) {
                // 92240007 is the custom-range id: the selection and list are not updated here but
                // in onActivityResult once TimeSlotSelectActivity returns dates.
                if ("92240007".equals(timeTypeIdList[index])) {
                    pendingTimeTypeIndex = index;
                    Intent intent = new Intent(ApplyListActivity.this, TimeSlotSelectActivity.class);
                    startActivityForResult(intent, ACTION_SELECT_TIME_SLOT);
                } else {
                    // Non-custom time types apply at once, and the list restarts from page 1.
                    timeTypeIndex = index;
                    updateTimeTypeShowDesc();
                    currentPage = 1;
                    requestApplyList(true);
                }
            }
        }, timeTypeIndex, true).show(getSupportFragmentManager(), "select_approval_status");
    }

    /**
     * 申请列表接口请求
     * @param showLoading 请求Loading
     */
    private void requestApplyList(boolean showLoading) {
        ApplyListReq applyListReq = new ApplyListReq();
        // Only the status id is trimmed; the time type id is sent as read and must match the
        // custom-range id exactly.
        applyListReq.status = statusIdList[statusIndex].trim();
        applyListReq.pageSize = PAGE_SIZE;
        applyListReq.currentPage = currentPage;
        applyListReq.timeType = timeTypeIdList[timeTypeIndex];
        // 自定义时间段则传递自定义开始、结束时间参数
        if ("92240007".equals(applyListReq.timeType)) {
            applyListReq.startTime = startTime;
            applyListReq.endTime = endTime;
        }
        applyListReq.applyType = attendanceType.getValue();

        // bindToLifecycle ties the subscription to the activity lifecycle, so these callbacks do
        // not keep running after the activity ends.
        RetrofitClient.getApplyList(applyListReq).compose(bindToLifecycle()).subscribe(new Observer<ApplyListResp>() {
            @Override public void onSubscribe(@NonNull Disposable disposable) {
                // The dialog appears only when requested, but both terminal callbacks call
                // dismissAllDialog either way.
                if (showLoading) {ApplyListActivity.this.showLoading();}
            }
            @Override public void onNext(@NonNull ApplyListResp applyListResp) {
                // On a rejected response during load-more, the page steps back, e.g. from 3 to 2,
                // so the next load-more asks for page 3 again; page 1 is never decremented.
                if (NetworkUtil.checkNetworkResponse(ApplyListActivity.this, applyListResp)) {
                    handleAttendanceData(applyListResp.dataList, applyListResp.total);
                } else if (currentPage > 1) {
                    currentPage--;
                }
            }
            @Override public void onError(@NonNull Throwable throwable) {
                // Network failure rolls back the page the same way and stops both the refresh and
                // load-more indicators, whichever gesture started the request.
                if (currentPage > 1) {currentPage--;}
                contentLv.onRefreshComplete();
                contentLv.onLoadMoreComplete();
                dismissAllDialog();
                ToastUtils.showToast(ApplyListActivity.this, R.string.errors_tip_request_failure);
            }
            @Override public void onComplete() {
                contentLv.onRefreshComplete();
                contentLv.onLoadMoreComplete();
                dismissAllDialog();
            }
        });
    }

    // 处理申请列表数据
    private void handleAttendanceData(List<ApplyInfo> attendanceList, int totalSize) {
        // Page 1 replaces the rows (refresh or new filter); later pages append to what is shown.
        if (currentPage == 1) {
            mAdapter.update(attendanceList);
        } else {
            mAdapter.addData(attendanceList);
        }

        // 判断是否全部加载完成
        if (mAdapter.getCount() < totalSize) {
            contentLv.cancelLastPage();
        } else {
            contentLv.setLastPage();
        }
        // 是否显示空视图
        if (mAdapter.getCount() < 1) {
            noResultTv.setVisibility(View.VISIBLE);
        } else {
            noResultTv.setVisibility(View.GONE);
        }
    }

    /** 删除申请列表表单 */
    private void requestDelApplyForm(String formId, final int position) {
        if (!StringUtils.isEmpty(formId)) {
            // Starts from the common fields of BaseRequest converted to JSON, then adds the form
            // id.
            JSONObject requestParams = (JSONObject) JSONObject.toJSON(new BaseRequest());
            requestParams.put("formId", formId);

            RetrofitClient.delApplyForm(requestParams).compose(bindToLifecycle()).subscribe(new Observer<BaseResponse>() {
                @Override public void onSubscribe(@NonNull Disposable disposable) {
                    showLoading();
                }
                @Override public void onNext(@NonNull BaseResponse response) {
                    if (NetworkUtil.checkNetworkResponse(ApplyListActivity.this, response)) {
                        ToastUtils.showToast(ApplyListActivity.this, R.string.bao_xiao_guan_li_sccg);
                        // Removes the deleted row locally instead of reloading; when no rows
                        // remain, the list is requested again with the current filters and page.
                        List<ApplyInfo> dataList = mAdapter.getDatas();
                        dataList.remove(position);
                        mAdapter.update(dataList);
                        if (mAdapter.getCount() < 1) {
                            requestApplyList(true);
                        }
                    }
                }
                @Override public void onError(@NonNull Throwable throwable) {
                    contentLv.onRefreshComplete();
                    contentLv.onLoadMoreComplete();
                    dismissAllDialog();
                    ToastUtils.showToast(ApplyListActivity.this, R.string.errors_tip_request_failure);
                }
                @Override public void onComplete() {
                    contentLv.onRefreshComplete();
                    contentLv.onLoadMoreComplete();
                    dismissAllDialog();
                }
            });
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act; a cancelled time picker keeps the previous time type and
        // dates.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTION_APPLY: {
                    currentPage = 1;
                    requestApplyList(true);
                }
                break;
                case ACTION_SELECT_TIME_SLOT: {
                    // Reads the range from the "startDate" and "endDate" extras, then commits the
                    // pending custom index so requestApplyList sends these dates.
                    startTime = data.getStringExtra("startDate");
                    endTime = data.getStringExtra("endDate");
                    timeTypeIndex = pendingTimeTypeIndex;
                    updateTimeTypeShowDesc();
                    currentPage = 1;
                    requestApplyList(true);
                }
                break;
                case ACTION_APPLY_DETAIL: {
                    currentPage = 1;
                    requestApplyList(true);
                }
                break;
            }
        }
    }
}
