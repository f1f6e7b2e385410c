/*
 * Shows a paged list of subordinates' attendance records for one month, filtered by status and by
 * subordinate, and lets the user confirm the eligible loaded records in one request. initViews
 * builds the list and the picker data, shows the current selections, then starts two requests: one
 * for subordinates and leave types, and one for the first page of records. Each filter change,
 * bulk confirm and OK result from the detail page sets currentPage to 1 and calls
 * requestSubordinateAttendance. The response replaces the adapter data on page 1 and appends to it
 * on later pages. Load-more raises currentPage before its request, and the failure paths lower it
 * again.
 */
package com.android.zhongzhi.activity.attendance;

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
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.LeaveType;
import com.android.zhongzhi.bean.Subordinate;
import com.android.zhongzhi.bean.SubordinateAndLeave;
import com.android.zhongzhi.bean.SubordinateAttendanceInfo;
import com.android.zhongzhi.bean.request.SubordinateAttendanceReq;
import com.android.zhongzhi.bean.response.SubordinateAndLeaveResp;
import com.android.zhongzhi.bean.response.SubordinateAttendanceResp;
import com.android.zhongzhi.fragment.WheelSelectDialogFragment;
import com.android.zhongzhi.interfaces.ConfirmDialogClickListener;
import com.android.zhongzhi.net.BaseRequest;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.CalendarUtils;
import com.android.zhongzhi.util.DateTimePickerUtil;
import com.android.zhongzhi.util.DialogUtils;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.view.viewholder.SubordinateAttendanceViewHolder;
import com.android.zhongzhi.widget.SuperListView;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.listener.OnItemSelectedListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 下属考勤记录页面
 */
public class SubordinateAttendanceActivity extends BaseActivity {

    /**
     * Request code for the detail page; an OK result with this code reloads page 1.
     */
    private static final int REQUEST_DETAIL = 1;

    /**
     * One month-only pattern serves both the on-screen label and the month request parameter, so
     * the shown and sent values match.
     */
    private static final String PATTERN_DATE_WITHOUT_DAY = "yyyy-MM";

    /**
     * Records per page; a total of 32 takes three pages: 15, 15, then 2.
     */
    private final int PAGE_SIZE = 15;

    /**
     * Selected month, starting from the current time that CalendarUtils gives; only its year and
     * month reach the label and the request.
     */
    private Date attendanceMonth;

    public List<LeaveType> vacationTypes;

    /**
     * One-based page number; when it is 1, the next response replaces the list instead of
     * appending.
     */
    private int currentPage = 1;
    /**
     * Index shared by statusDescList and statusIdList, so the two resource arrays must have the
     * same length and order.
     */
    private int selectStatusIndex = 0;
    /**
     * 0 means all subordinates; any n above 0 maps to subordinates.get(n - 1).
     */
    private int selectSubordinateIndex = 0;

    /**
     * Filled by the subordinate request and null until that response arrives.
     */
    public List<Subordinate> subordinates;
    /**
     * The first entry is always the all-subordinates label, then names follow in subordinates
     * order, which gives the one-place shift used by getSubordinateId.
     */
    private List<String> subordinateDescList;
    private String[] statusDescList;
    private String[] statusIdList;
    private BaseListAdapter<SubordinateAttendanceInfo, SubordinateAttendanceViewHolder> mAdapter;

    @BindView(R.id.tv_attendance_month)
    TextView attendanceMonthTv;
    @BindView(R.id.tv_vacation_type)
    TextView vacationTypeTv;
    @BindView(R.id.tv_noresult)
    TextView noResultTv;
    @BindView(R.id.tv_subordinate)
    TextView subordinateTv;
    @BindView(R.id.tv_confirm_all)
    TextView confirmAllTv;
    @BindView(R.id.lv_content)
    SuperListView contentLv;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_subordinate_attendance;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.subordinate_attendance_title);

        // The adapter must exist before any request starts, because responses write into mAdapter.
        initAdapter();
        // Confirm-all stays disabled until a loaded page holds at least one eligible record.
        confirmAllTv.setEnabled(false);
        attendanceMonth = CalendarUtils.getCalendarInstance().getTime();
        // The arrays and the description list must be built before the update calls below index
        // into them; at this point the subordinate list holds only the all-subordinates entry.
        initStatusList();
        initSubordinateDescList();
        updateShowYear();
        updateShowVacationType();
        updateShowSubordinate();
        requestSubordinate();
        // Runs without waiting for requestSubordinate, because index 0 needs no subordinate id.
        requestSubordinateAttendance(true);
    }

    private void initAdapter() {
        contentLv.setFooterStyle(R.string.loading_more, false, true);
        contentLv.setBottomTip(true, getResources().getString(R.string.no_next_page));
        contentLv.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-down refresh reloads page 1 without the loading dialog, since the list
                // shows its own indicator.
                currentPage = 1;
                requestSubordinateAttendance(false);
            }
        });
        contentLv.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Raised before the request; the failure handlers lower it again, so a failed page
                // is asked for again on the next load-more.
                currentPage++;
                requestSubordinateAttendance(false);
            }
        });
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isWindowLocked()) {
                    return;
                }
                // Reads through the list's own adapter so the tapped position maps correctly even
                // if the list wraps mAdapter; the null check skips positions that carry no record.
                SubordinateAttendanceInfo item = (SubordinateAttendanceInfo) parent.getAdapter().getItem(position);
                if (item != null) {
                    gotoAttendanceDetailPage(item.id);
                }
            }
        });
        mAdapter = new BaseListAdapter(itemViewCreator);
        contentLv.setAdapter(mAdapter);
    }

    private void initStatusList() {
        // Parallel arrays: entry i of the descriptions labels entry i of the ids sent to the
        // server.
        statusDescList = getResources().getStringArray(R.array.subordinate_attendance_status_desc);
        statusIdList = getResources().getStringArray(R.array.subordinate_attendance_status_id);
    }

    private void initSubordinateDescList() {
        subordinateDescList = new ArrayList<>();
        subordinateDescList.add(getString(R.string.all_subordinate));
        if (subordinates != null && subordinates.size() > 0) {
            for (Subordinate item : subordinates) {
                subordinateDescList.add("" + item.name);
            }
        }
    }

    private void updateShowYear() {
        attendanceMonthTv.setText(formatDateTime(PATTERN_DATE_WITHOUT_DAY, attendanceMonth));
    }

    private void updateShowVacationType() {
        vacationTypeTv.setText(statusDescList[selectStatusIndex]);
    }

    private void updateShowSubordinate() {
        subordinateTv.setText(subordinateDescList.get(selectSubordinateIndex));
    }

    /**
     * Builds a new formatter on each call with the Chinese locale; a null date gives an empty
     * string instead of throwing.
     */
    private String formatDateTime(String pattern, Date selectedDate) {
        if (selectedDate != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINESE);
            return sdf.format(selectedDate);
        } else {
            return "";
        }
    }

    /**
     * showLoading is true for picker changes and reloads, and false for pull-refresh and
     * load-more, which show their own list indicators.
     */
    private void requestSubordinateAttendance(final boolean showLoading) {
        SubordinateAttendanceReq req = new SubordinateAttendanceReq();
        req.month = formatDateTime(PATTERN_DATE_WITHOUT_DAY, attendanceMonth);
        // An empty subordinate id asks for all subordinates.
        req.subPerId = getSubordinateId();
        req.status = getStatusId();
        req.currentPage = currentPage;
        req.pageSize = PAGE_SIZE;
        RetrofitClient.getSubordinateAttendanceList(req)
                .compose(this.<SubordinateAttendanceResp>bindToLifecycle())
                .subscribe(new Observer<SubordinateAttendanceResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (showLoading) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onNext(@NonNull SubordinateAttendanceResp resp) {
                        // When checkNetworkResponse rejects the reply, a load-more increment is
                        // undone; for example, a rejected page 2 puts currentPage back to 1, so
                        // the next load-more asks for page 2 again.
                        if (NetworkUtil.checkNetworkResponse(SubordinateAttendanceActivity.this, resp)) {
                            handleSubordinateVacationData(resp.dataList, resp.total);
                        } else if (currentPage > 1) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // RxJava calls either onError or onComplete, never both, so this path must
                        // also end the refresh and load-more states and close the dialog.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        contentLv.onRefreshComplete();
                        contentLv.onLoadMoreComplete();
                        dismissAllDialog();
                        ToastUtils.showToast(SubordinateAttendanceActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        contentLv.onRefreshComplete();
                        contentLv.onLoadMoreComplete();
                        dismissAllDialog();
                    }
                });
    }

    private String getStatusId() {
        // Trimmed so that whitespace around the resource strings is not sent to the server.
        return statusIdList[selectStatusIndex].trim();
    }

    private String getSubordinateId() {
        // Index 0 gives an empty id, meaning no filter; the size check turns an index past the
        // loaded list into an empty id too, for example index 3 with two subordinates.
        if (selectSubordinateIndex == 0) {
            return "";
        } else if (subordinates != null && subordinates.size() > (selectSubordinateIndex - 1)) {
            return subordinates.get(selectSubordinateIndex - 1).id;
        } else {
            return "";
        }
    }

    private void requestConfirmAll() {
        // The body holds the base request fields converted to JSON, plus resultId.
        JSONObject jsonObject = (JSONObject) JSONObject.toJSON(new BaseRequest());
        jsonObject.put("resultId", getAllAttendanceIds());
        RetrofitClient.confirmSubordinateAttendanceAll(jsonObject).compose(this.<BaseResponse>bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        // On success, page 1 is reloaded with the dialog shown, so the confirmed
                        // records show their new status and the confirm-all state is worked out
                        // again.
                        if (NetworkUtil.checkNetworkResponse(SubordinateAttendanceActivity.this, response)) {
                            ToastUtils.showToast(SubordinateAttendanceActivity.this, R.string.confirm_all_success);
                            currentPage = 1;
                            requestSubordinateAttendance(true);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(SubordinateAttendanceActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * Joins, with commas, the ids of loaded records whose status equals either listed code; only
     * pages already loaded count. For example, records a, b and c, where only b has another
     * status, give "a,c". The trailing comma is removed, and no match gives an empty string.
     */
    private String getAllAttendanceIds() {
        StringBuilder sb = new StringBuilder();
        List<SubordinateAttendanceInfo> datas = mAdapter.getDatas();
        for (SubordinateAttendanceInfo item : datas) {
            if ("11100001".equals(item.status) || "11100002".equals(item.status)) {
                sb.append(item.id).append(",");
            }
        }
        if (sb.length() > 0){
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    private void requestSubordinate() {
        JSONObject jsonObject = (JSONObject) JSONObject.toJSON(new BaseRequest());
        // A single request returns both the leave types and the subordinates.
        RetrofitClient.getSubordinateAndLeave(jsonObject)
                .compose(this.<SubordinateAndLeaveResp>bindToLifecycle())
                .subscribe(new Observer<SubordinateAndLeaveResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull SubordinateAndLeaveResp resp) {
                        if (NetworkUtil.checkNetworkResponse(SubordinateAttendanceActivity.this, resp)) {
                            handleSubordinateAndLeaveData(resp.data);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(SubordinateAttendanceActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * Null data keeps the earlier lists; otherwise the picker list is rebuilt from the new
     * subordinates, while the selected index and its label stay as they were.
     */
    private void handleSubordinateAndLeaveData(SubordinateAndLeave data) {
        if (data != null) {
            vacationTypes = data.leaves;
            subordinates = data.persons;
            initSubordinateDescList();
        }
    }

    /**
     * Page 1 replaces the data and later pages append to it. The loaded count is then checked
     * against the server total: with a total of 32, a count of 30 keeps load-more active and a
     * count of 32 marks the last page. An empty adapter shows the no-result view, and confirm-all
     * is enabled only when getAllAttendanceIds finds an eligible record.
     */
    private void handleSubordinateVacationData(List<SubordinateAttendanceInfo> dataList, int total) {
        if (currentPage == 1) {
            mAdapter.update(dataList);
        } else {
            mAdapter.addData(dataList);
        }
        if (mAdapter.getCount() < total) {
            contentLv.cancelLastPage();
        } else {
            contentLv.setLastPage();
        }
        if (mAdapter.getCount() < 1) {
            noResultTv.setVisibility(View.VISIBLE);
        } else {
            noResultTv.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(getAllAttendanceIds())) {
            confirmAllTv.setEnabled(true);
        } else {
            confirmAllTv.setEnabled(false);
        }
    }

    /**
     * Inflates each row and fills it from one record; the confirm and complaint rows appear only
     * when their text is non-empty.
     */
    private ViewCreator<SubordinateAttendanceInfo, SubordinateAttendanceViewHolder> itemViewCreator = new ViewCreator<SubordinateAttendanceInfo, SubordinateAttendanceViewHolder>() {

        @Override
        public SubordinateAttendanceViewHolder createHolder(int position, ViewGroup parent) {
            return new SubordinateAttendanceViewHolder(LayoutInflater.from(SubordinateAttendanceActivity.this).inflate(R.layout.item_subordinate_attendance, parent, false));
        }

        @Override
        public void bindData(int position, SubordinateAttendanceViewHolder holder, SubordinateAttendanceInfo data) {
            holder.subordinateNameTv.setText(data.perName);
            holder.attendanceDateTv.setText(data.atndDate);
            holder.statusTv.setText(data.statusName);
            holder.originalResultTv.setText(String.format(getResources().getString(R.string.original_result_format), data.originalResult));

            // Both branches set the visibility, so a reused row does not keep a section that was
            // shown for an earlier record.
            if (!StringUtils.isEmpty(data.confirmResult)) {
                holder.confirmResultLayout.setVisibility(View.VISIBLE);
                holder.confirmResultTv.setText(String.format(getResources().getString(R.string.confirm_result_format), data.confirmResult));
            } else {
                holder.confirmResultLayout.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(data.complaintInfo)) {
                holder.complainResultLayout.setVisibility(View.VISIBLE);
                holder.complainResultTv.setText(String.format(getResources().getString(R.string.complain_result_format), data.complaintInfo));
            } else {
                holder.complainResultLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Empty ids are ignored; the id travels as the attendanceId extra, and REQUEST_DETAIL lets
     * onActivityResult reload the list.
     */
    private void gotoAttendanceDetailPage(String id) {
        if (!StringUtils.isEmpty(id)) {
            Intent intent = new Intent(this, SubordinateAttendanceConfirmActivity.class);
            intent.putExtra("attendanceId", id);
            startActivityForResult(intent, REQUEST_DETAIL);
        }
    }

    @Override
    @OnClick({R.id.tv_attendance_month, R.id.tv_vacation_type, R.id.tv_subordinate, R.id.tv_confirm_all})
    public void onViewClick(View view) {
        if (isWindowLocked()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_attendance_month:
                showSelectAttendanceMonthDialog();
                break;
            case R.id.tv_confirm_all:
                // Only the right button sends the bulk confirm; the left button's handler does
                // nothing.
                DialogUtils.showConfirm(this, R.string.hint, R.string.confirm_all_subordinate_attendance_tip,
                        R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                            @Override
                            public void onRightClick() {
                                requestConfirmAll();
                            }

                            @Override
                            public void onLeftClick() {
                            }
                        });
                break;
            case R.id.tv_vacation_type:
                selectStatus();
                break;
            case R.id.tv_subordinate:
                selectSubordinate();
                break;
        }
    }

    /**
     * The picker opens at the selected month, and a reload happens only when the chosen Date
     * differs in milliseconds from the stored one.
     */
    private void showSelectAttendanceMonthDialog() {
        Calendar selectedDate = CalendarUtils.getCalendarInstance();
        selectedDate.setTime(attendanceMonth);
        DateTimePickerUtil.showDateWithoutDayPicker(this, selectedDate, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null && date.getTime() != attendanceMonth.getTime()) {
                    attendanceMonth = date;
                    updateShowYear();
                    currentPage = 1;
                    requestSubordinateAttendance(true);
                }
            }
        });
    }

    private void selectSubordinate() {
        // Picker indexes match subordinateDescList, so index 0 is all subordinates; choosing the
        // current entry again sends no request.
        WheelSelectDialogFragment.newInstance(subordinateDescList, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (selectSubordinateIndex != index) {
                    selectSubordinateIndex = index;
                    updateShowSubordinate();
                    currentPage = 1;
                    requestSubordinateAttendance(true);
                }
            }
        }, selectSubordinateIndex, true).show(getSupportFragmentManager(), "select_subordinate");
    }

    private void selectStatus() {
        // Picker indexes match statusDescList, so the chosen index also selects the id in
        // statusIdList.
        WheelSelectDialogFragment.newInstance(Arrays.asList(statusDescList), new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (selectStatusIndex != index) {
                    selectStatusIndex = index;
                    updateShowVacationType();
                    currentPage = 1;
                    requestSubordinateAttendance(true);
                }
            }
        }, selectStatusIndex, true).show(getSupportFragmentManager(), "select_status");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from the detail page reloads page 1 with the dialog shown; other results
        // and request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_DETAIL) {
                currentPage = 1;
                requestSubordinateAttendance(true);
            }
        }
    }

}
