/*
 * Shows a paged list of the user's leave applications that can be used for off-leave, filtered by
 * a time type picked from a wheel dialog, and opens the off-leave form for a tapped row. initViews
 * loads the parallel description and id string arrays, builds the adapter, shows the current type
 * and fetches page 1. Refresh, load-more and every filter change go through requestApplyList,
 * which reads the shared currentPage, timeTypeIndex, startTime and endTime fields. Replies are
 * replaced or appended in handleAttendanceData by page, and a failed load-more gives its page
 * back. A successful form closes this screen with RESULT_OK, and the time slot picker supplies the
 * start and end times for one time type.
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

import com.alibaba.fastjson.JSON;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.TimeSlotSelectActivity;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.ApplyInfo;
import com.android.zhongzhi.bean.AvailableOffLeaveResult;
import com.android.zhongzhi.bean.request.ApplyListReq;
import com.android.zhongzhi.bean.response.ApplyAvailableOffLeaveResp;
import com.android.zhongzhi.fragment.WheelSelectDialogFragment;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.view.viewholder.AttendanceViewHolder;
import com.android.zhongzhi.widget.SuperListView;
import com.contrarywind.listener.OnItemSelectedListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class AvailableOffLeaveListActivity extends BaseActivity {

    /**
     * Rows requested per page.
     */
    private final int PAGE_SIZE = 15;

    @BindView(R.id.tv_time_type)
    TextView timeTypeTv;
    @BindView(R.id.tv_noresult)
    TextView noResultTv;
    @BindView(R.id.lv_content)
    SuperListView contentLv;

    private BaseListAdapter<ApplyInfo, AttendanceViewHolder> mAdapter;

    /**
     * 1-based page of the last request: set to 1 for a refresh or a new filter, raised by
     * load-more, and lowered again when that request fails.
     */
    private int currentPage = 1;
    /**
     * Index into both timeTypeDescList and timeTypeIdList, so the two arrays must match in length
     * and order for the shown label to match the id sent.
     */
    private int timeTypeIndex = 0;
    private String[] timeTypeDescList;
    private String[] timeTypeIdList;
    /**
     * Filled only from the time slot picker's result, and sent only with the time type id
     * 92240007.
     */
    private String startTime;
    private String endTime;

    /**
     * Request codes that let onActivityResult tell the form's result from the slot picker's.
     */
    private static final int ACTION_APPLY = 1;
    private static final int ACTION_SELECT_TIME_SLOT = 2;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_available_off_leave_list;
    }

    @Override
    protected void initViews() {
        // Order matters: the string arrays must load before the label is set and before the first
        // request reads timeTypeIdList, and the adapter must exist before any reply arrives.
        setHeaderTitle(R.string.available_off_leave_title);
        getLocalData();
        initAdapter();
        updateTimeTypeShowDesc();
        requestApplyList(true);
    }

    private void initAdapter() {
        contentLv.setFooterStyle(R.string.loading_more, false, true);
        contentLv.setBottomTip(true, getResources().getString(R.string.no_next_page));
        contentLv.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 so handleAttendanceData replaces the rows; false
                // keeps the loading dialog hidden.
                currentPage = 1;
                requestApplyList(false);
            }
        });
        contentLv.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances before the request; onNext or onError steps it back if the page can't
                // be loaded.
                currentPage += 1;
                requestApplyList(false);
            }
        });
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if (isWindowLocked()) {
                    return;
                }

                // Looks the row up through the parent's adapter, which numbers positions the same
                // way as the click; a null item is ignored.
                ApplyInfo entity = (ApplyInfo) parent.getAdapter().getItem(position);
                if (entity != null) {
                    gotoApplyOffLeavePage(entity);
                }
            }
        });

        mAdapter = new BaseListAdapter<>(itemViewCreator);
        contentLv.setAdapter(mAdapter);
    }

    private void updateTimeTypeShowDesc() {
        // Throws if timeTypeIndex is outside the description array, as happens when an index of -1
        // comes back from indexOf.
        timeTypeTv.setText(timeTypeDescList[timeTypeIndex]);
    }

    private void getLocalData() {
        timeTypeDescList = getResources().getStringArray(R.array.time_type_desc);
        timeTypeIdList = getResources().getStringArray(R.array.time_type_id);
    }

    @OnClick({ R.id.tv_time_type })
    @Override
    public void onViewClick(View v) {
        // Skips the click while isWindowLocked() reports true.
        if (isWindowLocked()) {
            return;
        }
        if (v.getId() == R.id.tv_time_type) {
            selectTimeSlot();
        }
    }

    private void gotoApplyOffLeavePage(ApplyInfo entity) {
        if (entity != null) {
            Intent intent = new Intent(this, ApplyOffLeaveActivity.class);
            // Passes the whole entry to the form as a JSON string under "applyInfo"; the request
            // code lets onActivityResult close this list when the form reports success.
            intent.putExtra("applyInfo", JSON.toJSONString(entity));
            startActivityForResult(intent, ACTION_APPLY);
        }
    }

    private void selectTimeSlot() {
        // Shows the descriptions in a wheel with the current timeTypeIndex preselected.
        WheelSelectDialogFragment.newInstance(Arrays.asList(timeTypeDescList),
                new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // The label updates at once, but for the range time type the label and the
                        // reload wait until the slot picker returns RESULT_OK.
                        if ("92240007".equals(timeTypeIdList[index])) {
                            Intent goIntent = new Intent(AvailableOffLeaveListActivity.this, TimeSlotSelectActivity.class);
                            startActivityForResult(goIntent, ACTION_SELECT_TIME_SLOT);
                        } else {
                            // Other types take effect at once: the index and label change and the
                            // list reloads from page 1 with the loading dialog.
                            timeTypeIndex = index;
                            updateTimeTypeShowDesc();
                            currentPage = 1;
                            requestApplyList(true);
                        }

                    }
                }, timeTypeIndex, true)
                .show(getSupportFragmentManager(), "select_approval_status");
    }

    private void requestApplyList(final boolean showLoading) {
        // Builds the request from the shared fields, so callers must set currentPage and
        // timeTypeIndex before calling.
        ApplyListReq req = new ApplyListReq();
        req.pageSize = PAGE_SIZE;
        req.currentPage = currentPage;
        req.timeType = timeTypeIdList[timeTypeIndex];
        // Start and end times are sent only for the 92240007 type; for other types they stay unset
        // even if a slot was chosen earlier.
        if ("92240007".equals(req.timeType)) {
            req.startTime = startTime;
            req.endTime = endTime;
        }
        // bindToLifecycle ends the subscription at the matching lifecycle event of this activity.
        RetrofitClient.getEndingApplyList(req).compose(this.<ApplyAvailableOffLeaveResp>bindToLifecycle())
                .subscribe(new Observer<ApplyAvailableOffLeaveResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (showLoading) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onNext(@NonNull ApplyAvailableOffLeaveResp res) {
                        // A rejected reply keeps the current rows and gives a load-more's page
                        // back; the list's spinners are stopped by onComplete, not here.
                        if (NetworkUtil.checkNetworkResponse(AvailableOffLeaveListActivity.this, res)) {
                            handleAttendanceData(res.data);
                        } else if (currentPage > 1) {
                            currentPage -= 1;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed load-more gives back its page so the next attempt asks for it again.
                        if (currentPage > 1) {
                            currentPage -= 1;
                        }
                        contentLv.onRefreshComplete();
                        contentLv.onLoadMoreComplete();
                        dismissAllDialog();

                        ToastUtils.showToast(AvailableOffLeaveListActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        // Ends whichever of refresh or load-more was running and closes the
                        // loading dialog, for a checked reply and a rejected one alike.
                        contentLv.onRefreshComplete();
                        contentLv.onLoadMoreComplete();
                        dismissAllDialog();
                    }
                });
    }

    private void handleAttendanceData(AvailableOffLeaveResult info) {
        if (info != null) {
            // Page 1 replaces the rows and later pages append, so a refresh after scrolling starts
            // the list over.
            if (currentPage == 1) {
                mAdapter.update(info.dataList);
            } else {
                mAdapter.addData(info.dataList);
            }
            // More pages stay available while fewer rows are shown than the server total; e.g.
            // with total 40, page 1 gives 15 < 40 and keeps load-more on, and page 3 brings the
            // count to 40 and marks the last page.
            if (mAdapter.getCount() < info.total) {
                contentLv.cancelLastPage();
            } else {
                contentLv.setLastPage();
            }
            // The empty-result text shows only when no rows remain after the update.
            if (mAdapter.getCount() < 1) {
                noResultTv.setVisibility(View.VISIBLE);
            } else {
                noResultTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds and fills one row per ApplyInfo: leave name with amount and unit in brackets, a
     * status badge, and the date range.
     */
    private ViewCreator<ApplyInfo, AttendanceViewHolder> itemViewCreator = new ViewCreator<ApplyInfo, AttendanceViewHolder>() {
        @Override
        public AttendanceViewHolder createHolder(int position, ViewGroup parent) {
            // Inflates with attachToRoot false so the list, not the inflater, adds the row to
            // parent.
            return new AttendanceViewHolder(
                    LayoutInflater.from(AvailableOffLeaveListActivity.this).inflate(R.layout.item_attendance_apply_list, parent,
                            false));
        }

        @Override
        public void bindData(int position, AttendanceViewHolder holder, ApplyInfo entity) {
            holder.attendanceTypeAndDayTv.setText(entity.leaveName + "【" + entity.leaveAmount + entity.leaveUnitTxt + "】");

            // 审核中(90500001),审核通过(90500002),退回(90500003)
            holder.approvalStatetv.setText(entity.statusTxt);
            // Set visible on every bind so that a holder hidden by an earlier unknown status shows
            // its badge again if reused.
            holder.approvalStatetv.setVisibility(View.VISIBLE);
            if ("90500001".equals(entity.status)) {
                holder.approvalStatetv.getDelegate().setBackgroundColor(
                        getResources().getColor(R.color.color_96d1ff));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_state_approvaling, 0, 0, 0);
            } else if ("90500002".equals(entity.status)) {
                holder.approvalStatetv.getDelegate().setBackgroundColor(
                        getResources().getColor(R.color.color_90e26c));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_state_pass, 0, 0, 0);
            } else if ("90500003".equals(entity.status)) {
                holder.approvalStatetv.getDelegate().setBackgroundColor(
                        getResources().getColor(R.color.color_ffafaf));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_state_back, 0, 0, 0);
            } else {
                // Statuses outside the three codes hide the badge instead of showing a color and
                // icon.
                holder.approvalStatetv.setVisibility(View.GONE);
            }

            holder.startEndDateTv.setText(entity.startTime + " ~ " + entity.endTime);
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK acts; a cancelled slot picker leaves the previous time type, label and
        // list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTION_APPLY:
                    // Passes the form's success up to whoever opened this list, then closes it.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case ACTION_SELECT_TIME_SLOT:
                    // The picker returns its range as the "startDate" and "endDate" extras, stored
                    // before the reload so requestApplyList sends them.
                    startTime = data.getStringExtra("startDate");
                    endTime = data.getStringExtra("endDate");
                    // Finds the 92240007 entry by id because the wheel's index was not saved when
                    // the picker opened.
                    timeTypeIndex = Arrays.asList(timeTypeIdList).indexOf("92240007");
                    updateTimeTypeShowDesc();
                    currentPage = 1;
                    requestApplyList(true);
                    break;
                default:
                    break;
            }
        }

    }
}
