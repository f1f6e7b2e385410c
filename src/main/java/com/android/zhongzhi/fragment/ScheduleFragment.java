/*
 * Lists the current month's attendance days and links to the attendance calendar. onViewCreated
 * binds the month title, the empty text and the list, reusing one BaseListAdapter with this
 * fragment as its ViewCreator. onStart sets the title from CalendarUtils' current time and
 * requests that "yyyy-MM" month from getMyAttendance. It hands an accepted reply to showList,
 * which updates the adapter and toggles the empty text. A failed request only shows a toast. Rows
 * use the platform two-line item layout, and join merges two fields into each line.
 */
package com.android.zhongzhi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.attendance.MyAttendanceActivity;
import com.android.zhongzhi.base.BaseFragment;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.DefaultViewHolder;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.AttendanceInfo;
import com.android.zhongzhi.bean.request.MyAttendanceReq;
import com.android.zhongzhi.bean.response.MyAttendanceResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.CalendarUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;

/**
 * Schedule tab: this month's attendance days of the user (RetrofitClient.getMyAttendance). The
 * month title or any row opens MyAttendanceActivity, the calendar where a day is confirmed or
 * complained about.
 */
public class ScheduleFragment extends BaseFragment implements ViewCreator<AttendanceInfo, DefaultViewHolder> {

    private TextView monthTv;
    private TextView emptyTv;
    /**
     * Created only once; a recreated view reattaches this same adapter, so the rows already loaded
     * reappear before the reload in onStart.
     */
    private BaseListAdapter<AttendanceInfo, DefaultViewHolder> adapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_schedule;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.schedule_title);
        showBackIcon(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        monthTv = (TextView) view.findViewById(R.id.tv_schedule_month);
        emptyTv = (TextView) view.findViewById(R.id.tv_schedule_empty);
        ListView listView = (ListView) view.findViewById(R.id.lv_schedule);
        if (adapter == null) {
            adapter = new BaseListAdapter<>(this);
        }
        listView.setAdapter(adapter);
        // Every row and the month title lead to the same screen; the tapped position is not passed
        // on.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                gotoMyAttendance();
            }
        });
        monthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMyAttendance();
            }
        });
    }

    /**
     * Reloads on every start, so a day confirmed in MyAttendanceActivity shows its new state.
     */
    @Override
    public void onStart() {
        super.onStart();
        Calendar now = CalendarUtils.getCalendarInstance();
        // The title pattern comes from a string resource and is formatted with the same Calendar
        // used for the request month, so the title and the data match.
        monthTv.setText(DateFormat.format(getString(R.string.todo_calendar_title), now));
        MyAttendanceReq req = new MyAttendanceReq();
        // MM pads to two digits, so the fifth month becomes "05" in the request.
        req.month = DateFormat.format("yyyy-MM", now).toString();
        RetrofitClient.getMyAttendance(req).compose(this.<MyAttendanceResponse>bindToLifecycle())
                .subscribe(new Observer<MyAttendanceResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MyAttendanceResponse resp) {
                        // Only a reply that checkNetworkResponse accepts reaches showList;
                        // otherwise the list keeps its previous rows.
                        if (NetworkUtil.checkNetworkResponse(getActivity(), resp)) {
                            showList(resp.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast needs a context; once the fragment is detached the error is
                        // dropped.
                        if (getActivity() != null) {
                            ToastUtils.showToast(getActivity(), R.string.errors_tip_request_failure);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showList(List<AttendanceInfo> list) {
        // The empty text is shown when Utils.isListEmpty reports the list empty and hidden
        // otherwise.
        adapter.update(list);
        emptyTv.setVisibility(Utils.isListEmpty(list) ? View.VISIBLE : View.GONE);
    }

    private void gotoMyAttendance() {
        // While the window is locked, the tap does nothing.
        if (isWindowLocked()) {
            return;
        }
        startActivity(new Intent(getActivity(), MyAttendanceActivity.class));
    }

    @Override
    public DefaultViewHolder createHolder(int position, ViewGroup parent) {
        // simple_list_item_2 has text1 and text2; hold registers both ids so bindData can fetch
        // them with get.
        DefaultViewHolder holder = new DefaultViewHolder(LayoutInflater.from(getActivity())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
        holder.hold(android.R.id.text1, android.R.id.text2);
        return holder;
    }

    /**
     * Line one: the date and the day's status; line two: the shift and the result.
     */
    @Override
    public void bindData(int position, DefaultViewHolder holder, AttendanceInfo data) {
        TextView first = holder.get(android.R.id.text1);
        TextView second = holder.get(android.R.id.text2);
        first.setText(join(data.atndDate, data.statusName));
        second.setText(join(data.className, data.resultDesc));
    }

    /**
     * A null a is skipped, and b is added only when it is non-empty; two spaces separate them only
     * when both appear. For example ("Day", "OK") gives "Day  OK", (null, "OK") gives "OK" and
     * ("Day", "") gives "Day".
     */
    private static String join(String a, String b) {
        StringBuilder sb = new StringBuilder();
        if (a != null) {
            sb.append(a);
        }
        if (b != null && b.length() > 0) {
            sb.append(sb.length() > 0 ? "  " : "").append(b);
        }
        return sb.toString();
    }
}
