/*
 * Shows a paged, filterable list of approval requests for one attendance type and opens a detail
 * page when an item is tapped. initViews fixes the start-up order: it reads the type from the
 * intent, sets the title, loads the option arrays from resources, builds the adapter, shows the
 * current filter labels, and then fetches page one. Each filter is stored as an index into a pair
 * of parallel description and id arrays. Every request reads the ids at those indices together
 * with currentPage. currentPage goes back to 1 on a refresh or a filter change, moves forward on
 * load-more, and steps back when a later page fails. When a started activity returns RESULT_OK,
 * page one is reloaded.
 */
package com.android.zhongzhi.activity.vacation;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.TimeSlotSelectActivity;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.ApprovalInfo;
import com.android.zhongzhi.bean.request.ApprovalListReq;
import com.android.zhongzhi.bean.response.ApprovalListResp;
import com.android.zhongzhi.enums.AttendanceType;
import com.android.zhongzhi.fragment.WheelSelectDialogFragment;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.view.viewholder.AttendanceViewHolder;
import com.android.zhongzhi.widget.SuperListView;
import com.contrarywind.listener.OnItemSelectedListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

/**
 * 审批列表页
 * */
public class ApprovalListActivity extends BaseActivity {

    private static final int ACTION_APPROVAL_DETAIL = 1; //跳转审批详情页
    private static final int ACTION_SELECT_TIME_SLOT = 2; //日程筛选
    /**
     * This is the number of rows asked for per request. Whether the last page has been reached is
     * decided from the server total, not from this size.
     */
    private final int PAGE_SIZE = 15;

    @BindView(R.id.tv_status) TextView statusTv;
    @BindView(R.id.tv_time_type) TextView timeTypeTv;
    @BindView(R.id.tv_noresult) TextView noResultTv;
    @BindView(R.id.lv_content) SuperListView contentLv;

    /**
     * These are parallel arrays. The description at index i is shown to the user, and the id at
     * the same index is sent to the server. Each description array and its id array therefore need
     * the same length.
     */
    private String[] statusDescList;
    private String[] statusIdList;
    private String[] timeTypeDescList;
    private String[] timeTypeIdList;

    /**
     * Pages are numbered from 1. handleAttendanceData treats 1 as "replace the list" and any
     * larger number as "append".
     */
    private int currentPage = 1;
    /**
     * Both filters start at the first option of their arrays.
     */
    private int statusIndex = 0;
    private int timeTypeIndex = 0;

    private AttendanceType attendanceType;
    private BaseListAdapter<ApprovalInfo, AttendanceViewHolder> mAdapter;
    /**
     * These are filled only when the time-slot page returns, and they are sent only while the
     * custom-date option is selected. Until then they are null.
     */
    private String startTime;
    private String endTime;

    /**
     * Builds and fills the rows for mAdapter.
     */
    private ViewCreator<ApprovalInfo, AttendanceViewHolder> itemViewCreator = new ViewCreator<ApprovalInfo, AttendanceViewHolder>() {
        @Override
        public AttendanceViewHolder createHolder(int parent, ViewGroup viewGroup) {
            View itemView = LayoutInflater.from(ApprovalListActivity.this).inflate(R.layout.item_attendance_apply_list, viewGroup, false);
            return new AttendanceViewHolder(itemView);
        }

        @Override
        public void bindData(int position, AttendanceViewHolder holder, ApprovalInfo data) {

            // Swiping is turned off for every row in this list.
            holder.setSwipeEnabled(false);
            // Default row text. For example, perName "P", leaveName "L", leaveAmount "1.5" and
            // leaveUnitTxt "h" give "P L【1.5h】".
            holder.attendanceTypeAndDayTv.setText(data.perName + " " + data.leaveName + "【" + data.leaveAmount + data.leaveUnitTxt + "】");
            holder.startEndDateTv.setText(data.startTime + " ~ " + data.endTime);
            // For the report-back and change-rest types, the texts set just above are overwritten
            // with type-specific forms.
            if (attendanceType == AttendanceType.TYPE_REPORT_BACK) {
                holder.attendanceTypeAndDayTv.setText(data.perName + " " + data.leaveName + "【" + data.destroyName + " "  + data.leaveAmount + data.leaveUnitTxt + "】");
            } else if (attendanceType == AttendanceType.TYPE_CHANGE_REST) {
                holder.attendanceTypeAndDayTv.setText(data.perName + " " + data.leaveName + "【" + data.workday + "】");
                holder.startEndDateTv.setText(data.oldClassName + " --> " + data.newClassName);
            }
            // The badge colour and icon depend on the viewer's own status code. Any code not
            // matched below hides the badge. Visibility is set in every branch, so the result
            // never depends on how the row was bound before.
            holder.approvalStatetv.setText(data.myAprvStatusTxt);
            holder.approvalStatetv.setVisibility(View.VISIBLE);
            if ("90510003".equals(data.myAprvStatus)) { //待审批
                holder.approvalStatetv.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_96d1ff));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_approvaling, 0, 0, 0);
            } else if ("90510001".equals(data.myAprvStatus)) { //已同意
                holder.approvalStatetv.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_90e26c));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_pass, 0, 0, 0);
            } else if ("90510002".equals(data.myAprvStatus)) { //已拒绝
                holder.approvalStatetv.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_ffafaf));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_back, 0, 0, 0);
            } else {
                holder.approvalStatetv.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_approval_list;
    }

    @Override
    protected void initViews() {
        // The order matters. The title needs attendanceType from the intent. The two label updates
        // need the arrays from getLocalData. The first request needs both the arrays and the
        // adapter.
        getIntentParams();
        setTitleByAttendanceType();
        getLocalData();
        initAdapter();
        updateStatusShowDesc();
        updateTimeTypeShowDesc();
        requestApprovalList(true);
    }

    private void initAdapter() {
        // Sets up the load-more footer and the tip shown once the last page is reached. The
        // listeners below drive paging through currentPage.
        contentLv.setFooterStyle(R.string.loading_more, false, true);
        contentLv.setBottomTip(true, getResources().getString(R.string.no_next_page));
        contentLv.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh restarts at page 1 and does not open the loading dialog.
                currentPage = 1;
                requestApprovalList(false);
            }
        });
        contentLv.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request is made. If the request fails, it
                // is stepped back in onNext or onError.
                currentPage++;
                requestApprovalList(false);
            }
        });
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                // Taps are ignored while isWindowLocked is true, the same guard that onViewClick
                // uses.
                if (isWindowLocked()) {
                    return;
                }
                // If the item comes back null, nothing is opened.
                ApprovalInfo approvalInfo = (ApprovalInfo) parent.getAdapter().getItem(position);
                if (approvalInfo != null) {
                    gotoApprovalDetailPage(approvalInfo.id);
                }
            }
        });
        mAdapter = new BaseListAdapter<>(itemViewCreator);
        contentLv.setAdapter(mAdapter);
    }

    private void setTitleByAttendanceType() {
        // attendanceType is never null here, because getIntentParams falls back to the vacation
        // type. Any other enum value also gets the leave title.
        switch (attendanceType) {
            case TYPE_VACATION:  //请假
                setHeaderTitle(R.string.audit_wait_leave);
                break;
            case TYPE_CHANGE_REST:  //调休
                setHeaderTitle(R.string.audit_wait_adjust);
                break;
            case TYPE_REPORT_BACK:  //销假
                setHeaderTitle(R.string.audit_wait_off);
                break;
            case TYPE_WORK_OVERTIME:  //加班
                setHeaderTitle(R.string.audit_wait_overtime);
                break;
            default:
                setHeaderTitle(R.string.audit_wait_leave);
                break;
        }
    }

    private void updateStatusShowDesc() {
        // statusIndex must stay within the array bounds, or this lookup throws.
        statusTv.setText(statusDescList[statusIndex]);
    }

    private void updateTimeTypeShowDesc() {
        timeTypeTv.setText(timeTypeDescList[timeTypeIndex]);
    }

    private void getLocalData() {

        // approval status and time type options
        statusDescList = getResources().getStringArray(R.array.approval_status_desc);
        statusIdList = getResources().getStringArray(R.array.approval_status_id);
        timeTypeDescList = getResources().getStringArray(R.array.time_type_desc);
        timeTypeIdList = getResources().getStringArray(R.array.time_type_id);
    }

    private void getIntentParams() {
        // If the intent has no "attendanceType" extra, the list shows vacation approvals.
        attendanceType = (AttendanceType) getIntent().getSerializableExtra("attendanceType");
        if (attendanceType == null) {
            attendanceType = AttendanceType.TYPE_VACATION;
        }
    }

    @OnClick({R.id.tv_status, R.id.tv_time_type})
    @Override
    public void onViewClick(View view) {

        if (isWindowLocked()) {
            return;
        }

        // Only the status and time-type labels are bound to this handler.
        switch (view.getId()) {
            case R.id.tv_status:
                selectApprovalStatus();
                break;
            case R.id.tv_time_type:
                selectTimeSlot();
                break;
            default:
                break;
        }
    }

    private void gotoApprovalDetailPage(String approvalId) {

        // An empty or missing id opens nothing. The type is passed along so that the detail page
        // uses the same type. The result comes back in onActivityResult under
        // ACTION_APPROVAL_DETAIL.
        if (!StringUtils.isEmpty(approvalId)) {
            Intent intent = new Intent();
            intent.setClass(this, ApprovalDetailActivity.class);
            intent.putExtra("attendanceType", attendanceType);
            intent.putExtra("approvalId", approvalId);
            startActivityForResult(intent, ACTION_APPROVAL_DETAIL);
        }
    }

    private void selectApprovalStatus() {

        // The wheel opens at the current index. Picking an entry stores the new index, resets to
        // page 1 and reloads with the loading dialog.
        WheelSelectDialogFragment.newInstance(Arrays.asList(statusDescList), new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                statusIndex = index;
                updateStatusShowDesc();
                currentPage = 1;
                requestApprovalList(true);
            }
        }, statusIndex, true).show(getSupportFragmentManager(), "select_approval_status");
    }

    private void selectTimeSlot() {

        WheelSelectDialogFragment.newInstance(Arrays.asList(timeTypeDescList), new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 自定义日期
                if ("92240007".equals(timeTypeIdList[index])) {
                    Intent intent = new Intent(ApprovalListActivity.this, TimeSlotSelectActivity.class);
                    startActivityForResult(intent, ACTION_SELECT_TIME_SLOT);
                } else {
                    timeTypeIndex = index;
                    updateTimeTypeShowDesc();
                    currentPage = 1;
                    requestApprovalList(true);
                }
            }
        }, timeTypeIndex, true).show(getSupportFragmentManager(), "select_approval_status");
    }

    /**
     * Builds the request from the current filter indices and page number. showLoading only decides
     * whether the loading dialog opens when the subscription starts.
     */
    private void requestApprovalList(final boolean showLoading) {

        ApprovalListReq req = new ApprovalListReq();
        req.status = statusIdList[statusIndex];
        req.pageSize = PAGE_SIZE;
        req.currentPage = currentPage;
        req.timeType = timeTypeIdList[timeTypeIndex];
        // Start and end dates are sent only with the custom-date type. For every other type they
        // are left unset.
        if ("92240007".equals(req.timeType)) {
            req.startTime = startTime;
            req.endTime = endTime;
        }
        req.applyType = attendanceType.getValue();

        // bindToLifecycle ties the subscription to the activity's lifecycle, so the callbacks
        // below stop once that lifecycle ends.
        RetrofitClient.getApprovalList(req)
                .compose(bindToLifecycle())
                .subscribe(new Observer<ApprovalListResp>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                if (showLoading) {
                    showLoading();
                }
            }

            @Override
            public void onNext(@NonNull ApprovalListResp response) {
                // If the response is not accepted, the page number is rolled back. For example, if
                // page 3 fails, currentPage returns to 2 and the next load-more asks for page 3
                // again. A failed first page stays at 1.
                if (NetworkUtil.checkNetworkResponse(ApprovalListActivity.this, response)) {

                    handleAttendanceData(response.dataList, response.total);
                } else if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Both the refresh and load-more indicators are stopped, because either one may
                // have started this request. onComplete is not called after onError, so this path
                // has to do its own cleanup.
                contentLv.onRefreshComplete();
                contentLv.onLoadMoreComplete();
                dismissAllDialog();
                if (currentPage > 1) {
                    currentPage--;
                }
                ToastUtils.showToast(ApprovalListActivity.this, R.string.errors_tip_request_failure);
            }

            @Override
            public void onComplete() {
                contentLv.onRefreshComplete();
                contentLv.onLoadMoreComplete();
                dismissAllDialog();
            }
        });
    }

    /**
     * Page 1 replaces the adapter's rows, and later pages are appended.
     */
    private void handleAttendanceData(List<ApprovalInfo> datas, int totalSize) {
        if (currentPage == 1) {
            mAdapter.update(datas);
        } else {
            mAdapter.addData(datas);
        }

        // The row count so far is compared with the server total. For example, with a total of 40
        // and pages of 15, the counts 15 and 30 keep paging open, and the third page brings the
        // count to 40, which marks the last page.
        if (mAdapter.getCount() < totalSize) {
            contentLv.cancelLastPage();
        } else {
            contentLv.setLastPage();
        }

        // The empty-state text is shown only when the adapter holds no rows after this response.
        if (mAdapter.getCount() < 1) {
            noResultTv.setVisibility(View.VISIBLE);
        } else {
            noResultTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, and so is a cancelled time-slot page.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ACTION_APPROVAL_DETAIL:
                    currentPage = 1;
                    requestApprovalList(true);
                    break;
                case ACTION_SELECT_TIME_SLOT:
                    // The dates are read from the "startDate" and "endDate" extras of the returned
                    // intent.
                    startTime = data.getStringExtra("startDate");
                    endTime = data.getStringExtra("endDate");
                    // The custom-date option is found by its position in the id array, so that
                    // both the label and the next request use it.
                    timeTypeIndex = Arrays.asList(timeTypeIdList).indexOf("92240007");
                    updateTimeTypeShowDesc();
                    currentPage = 1;
                    requestApprovalList(true);
                    break;
                default:
                    break;
            }
        }
    }
}
