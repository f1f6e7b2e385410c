/*
 * Shows a year title, a horizontal row of months and a list of wage records for the chosen year
 * and month. Every way of choosing goes through handleQueryWage: the first load, a month tap and a
 * year picked in the dialog. That method clamps the date to the current month, moves the
 * isSelected flag and writes the year into yearTv, then calls requestQueryWage. The request builds
 * its month string from yearTv's text and the selected month's monthNum, so yearTv and selectPos
 * are shared state that must be set first. The response fills the wage list or shows the empty
 * layout, and tapping a wage row opens WageDetailActivity.
 */
package com.android.zhongzhi.activity.salary;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.WageQueryListEntity;
import com.android.zhongzhi.bean.WageQueryMonthEntity;
import com.android.zhongzhi.bean.request.WageQueryReq;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.CalendarUtils;
import com.android.zhongzhi.util.DateTimePickerUtil;
import com.android.zhongzhi.util.DisplayUtil;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.view.viewholder.WageDetailListViewHolder;
import com.android.zhongzhi.view.viewholder.WageQueryItemViewHolder;
import com.android.zhongzhi.widget.HorizontalListView;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.flyco.roundview.RoundFrameLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 工资查看页面
 */
public class WageQueryActivity extends BaseActivity {
  /**
   * Earliest date the year picker allows; initMonth parses it into startCalendar.
   */
  private static final String START_DATE_STR = "1950-01-01";
  private static final String TAG = "WageQueryActivity";
  private static final String FORMAT_YEAR = "yyyy";
  private Calendar startCalendar;
  private String[] monthArr;

  @BindView(R.id.tv_year_title)
  TextView yearTv;
  @BindView(R.id.hlv_month)
  HorizontalListView monthListView;
  @BindView(R.id.list_view_wage_query)
  ListView wageListView;
  @BindView(R.id.fl_no_result_layout)
  RoundFrameLayout noResultLayout;

  private BaseListAdapter<WageQueryListEntity, WageQueryItemViewHolder> wageAdapter;
  private BaseListAdapter<WageQueryMonthEntity, BaseListAdapter.ViewHolder> monthAdapter;

  private List<WageQueryMonthEntity> monthList;
  private Date selectDate;
  /**
   * Index into monthList of the highlighted month, equal to Calendar.MONTH of selectDate (0 for
   * the first entry); -1 until handleQueryWage first runs.
   */
  private int selectPos = -1;

  @Override
  protected int attachLayoutRes() {
    return R.layout.activity_wage_query;
  }

  @Override
  protected void initViews() {
    setHeaderTitle(R.string.wage_payroll_title);
    // initData runs initMonth, which already calls handleQueryWage before monthAdapter exists, so
    // handleQueryWage must tolerate a null monthAdapter.
    initData();
  }

  private void initMonth() {
    startCalendar = CalendarUtils.parseCalendar(START_DATE_STR);
    monthList = new ArrayList<>();
    monthArr = getResources().getStringArray(R.array.month_arr);
    for (int i = 0; i < monthArr.length; i++) {
      WageQueryMonthEntity entity = new WageQueryMonthEntity();
      entity.isSelected = false;
      entity.monthDesc = monthArr[i];
      entity.month = i + 1;
      // Zero-pads to two digits so the month joins a "yyyy-MM" string: index 0 gives "01", index 8
      // gives "09", index 9 gives "10".
      if (i < 9) {
        entity.monthNum = "0" + (i + 1);
      } else {
        entity.monthNum = "" + (i + 1);
      }
      monthList.add(entity);
    }

    // The screen opens on the current month, which handleQueryWage selects and queries.
    Calendar today = CalendarUtils.getCalendarInstance();
    handleQueryWage(today.getTime());
  }

  private void initData() {
    initMonth();

    // Created after initMonth; the first handleQueryWage call skipped notifyDataSetChanged, and
    // the adapter picks up the flags from monthList here.
    monthAdapter = new BaseListAdapter<>(monthList, monthViewCreator, true);
    monthListView.setAdapter(monthAdapter);
    monthListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String month = monthList.get(position).monthNum;
        // Builds the first day of the tapped month in the displayed year; for example, yearTv
        // "2020" and monthNum "03" give 2020-03-01.
        Calendar directDate = CalendarUtils.parseCalendar(yearTv.getText().toString() + "-" + month + "-01");
        // Tapping the already selected month does nothing. So does tapping a month whose first day
        // is after the present moment, while the current month passes because its first day is not
        // later than now.
        if (position == selectPos || directDate.compareTo(CalendarUtils.getCalendarInstance()) > 0) {
          return;
        }

        handleQueryWage(directDate.getTime());
      }
    });

    wageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against taps arriving before any data is loaded or at an index outside the
        // adapter's list.
        if (wageAdapter == null
            || Utils.isListEmpty(wageAdapter.getDatas())
            || position < 0
            || position >= wageAdapter.getDatas().size()) {
          return;
        }

        WageQueryListEntity wageEntity = wageAdapter.getDatas().get(position);
        handleClickWageItem(wageEntity);
      }
    });
  }

  private void initWageAdapter() {
    if (wageAdapter == null) {
      wageAdapter = new BaseListAdapter<>(wageViewCreator);
      wageListView.setAdapter(wageAdapter);
    }
  }

  private void handleClickWageItem(WageQueryListEntity wageEntity) {
    Intent wageIntent = new Intent(this, WageDetailActivity.class);
    wageIntent.putExtra("wageEntity", wageEntity);
    // Same "yyyy-MM" string that requestQueryWage sent, so the detail screen knows which month the
    // entry belongs to.
    wageIntent.putExtra("month", yearTv.getText() + "-" + monthList.get(selectPos).monthNum);
    startActivity(wageIntent);
  }

  @OnClick(R.id.tv_year_title)
  @Override
  public void onViewClick(View v) {
    if (isWindowLocked()) {
      return;
    }

    switch (v.getId()) {
      case R.id.tv_year_title:
        showSelectYearDialog();
        break;
      default:
        break;
    }
  }

  private void showSelectYearDialog() {
    // The picker opens on the selected date, bounded from startCalendar up to now, and shows years
    // only.
    Calendar selectDate = CalendarUtils.getCalendarInstance();
    selectDate.setTime(WageQueryActivity.this.selectDate);
    DateTimePickerUtil.showDateTimePicker(this, selectDate, startCalendar, CalendarUtils.getCalendarInstance(),
        DateTimePickerUtil.FormatType.TYPE_yyyy, new OnTimeSelectListener() {
          @Override
          public void onTimeSelect(Date date, View v) {
            // A null result or a date with the same millisecond value as selectDate is ignored;
            // any other date triggers a new query.
            if (date == null || date.getTime() == WageQueryActivity.this.selectDate.getTime()) {
              return;
            }

            handleQueryWage(date);
          }
        });
  }

  private void handleQueryWage(Date date) {
    Calendar today = CalendarUtils.getCalendarInstance();
    Calendar result = CalendarUtils.getCalendarInstance();
    // A date whose month is earlier than the current month is kept; one in a later month is
    // replaced by today, so a future month can never become selected.
    if (yearMonthCompare(date, today.getTime()) < 0) {
      result.setTime(date);
    } else {
      result = today;
    }

    selectDate = result.getTime();

    // Clears the old highlight before moving it, so only one month carries isSelected.
    if (selectPos >= 0 && selectPos < monthList.size()) {
      monthList.get(selectPos).isSelected = false;
    }

    // Calendar.MONTH is zero-based, which matches monthList's indexes, where entry i holds month i
    // + 1.
    selectPos = result.get(Calendar.MONTH);
    if (selectPos >= 0 && selectPos < monthList.size()) {
      monthList.get(selectPos).isSelected = true;
    }

    // yearTv must hold the new year before requestQueryWage reads it to build the month string.
    yearTv.setText(Utils.formatDateToString(selectDate, FORMAT_YEAR));
    if (monthAdapter != null) {
      monthAdapter.notifyDataSetChanged();
    }

    requestQueryWage();
  }

  private void requestQueryWage() {
    // For example, "2020" plus "03" sends "2020-03".
    String month = yearTv.getText() + "-" + monthList.get(selectPos).monthNum;
    WageQueryReq req = new WageQueryReq();
    req.month = month;
    req.ifList = 1;
    RetrofitClient.wageQuery(req)
        .compose(this.<JSONObject>bindToLifecycle())
        .subscribe(new Observer<JSONObject>() {
          @Override
          public void onSubscribe(@NonNull Disposable d) {
            // A loading dialog covers the request; onError and onComplete both dismiss it.
            showLoading();
          }

          @Override
          public void onNext(@NonNull JSONObject response) {
            // Only responses that pass the network check are processed; otherwise the list keeps
            // what it showed before.
            if (NetworkUtil.checkNetworkResponse(WageQueryActivity.this, response)) {
              processWageQueryResp(response);
            }
          }

          @Override
          public void onError(@NonNull Throwable e) {
            dismissAllDialog();
            // A failed request shows the empty layout in place of the list.
            noResultLayout.setVisibility(View.VISIBLE);
            wageListView.setVisibility(View.GONE);
          }

          @Override
          public void onComplete() {
            dismissAllDialog();
          }
        });
  }

  private void processWageQueryResp(JSONObject response) {
    try {
      // Reads the "dataList" field as a JSON array of wage entries; a missing or empty array shows
      // the no-result layout.
      String dataArr = response.getString("dataList");
      List<WageQueryListEntity> dataList = JSONArray.parseArray(dataArr, WageQueryListEntity.class);
      if (!Utils.isListEmpty(dataList)) {
        // The adapter is created lazily on the first non-empty result and reused afterwards.
        initWageAdapter();
        wageAdapter.update(dataList);
        noResultLayout.setVisibility(View.GONE);
        wageListView.setVisibility(View.VISIBLE);
      } else {
        noResultLayout.setVisibility(View.VISIBLE);
        wageListView.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      // Parse failures are only logged, leaving both views as they were.
      Log.e(TAG, e.getMessage());
    }
  }

  private ViewCreator<WageQueryMonthEntity, BaseListAdapter.ViewHolder> monthViewCreator = new
      ViewCreator<WageQueryMonthEntity, BaseListAdapter.ViewHolder>() {
        @Override
        public BaseListAdapter.ViewHolder createHolder(int position, ViewGroup parent) {
          // Each month cell is a 40dp square TextView with centred 12sp text.
          ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DisplayUtil.dip2px(WageQueryActivity.this, 40), DisplayUtil.dip2px
              (WageQueryActivity.this, 40));
          TextView contentTv = new TextView(WageQueryActivity.this);
          contentTv.setLayoutParams(layoutParams);
          contentTv.setGravity(Gravity.CENTER);
          contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
          return new BaseListAdapter.ViewHolder(contentTv);
        }

        @Override
        public void bindData(int position, BaseListAdapter.ViewHolder holder, WageQueryMonthEntity data) {
          if (holder.itemView instanceof TextView) {
            TextView contentTv = (TextView) holder.itemView;
            contentTv.setText(data.monthDesc);
            Calendar curDate = CalendarUtils.getCalendarInstance();
            // Repeats the click handler's rule. Months after the present are greyed out and never
            // drawn as selected, whatever their flag says.
            Calendar directDate = CalendarUtils.parseCalendar(yearTv.getText().toString() + "-" + data.monthNum + "-01");
            if (directDate.compareTo(curDate) <= 0) {
              holder.itemView.setBackground(data.isSelected ? getResources().getDrawable(R.drawable.wage_query_month_selected_bg) : new
                  ColorDrawable(Color.WHITE));
              contentTv.setTextColor(getResources().getColor(data.isSelected ? R.color.white : R.color.color_333333));
            } else {
              holder.itemView.setBackground(new ColorDrawable(Color.WHITE));
              contentTv.setTextColor(getResources().getColor(R.color.color_999999));
            }
          }
        }
      };

  private ViewCreator<WageQueryListEntity, WageQueryItemViewHolder> wageViewCreator = new
      ViewCreator<WageQueryListEntity, WageQueryItemViewHolder>() {
        @Override
        public WageQueryItemViewHolder createHolder(int position, ViewGroup parent) {
          return new WageQueryItemViewHolder(LayoutInflater.from(WageQueryActivity.this)
              .inflate(R.layout.layout_wage_query_item, parent, false));
        }

        @Override
        public void bindData(int position, WageQueryItemViewHolder holder, WageQueryListEntity entity) {
          if (entity == null) {
            return;
          }

          holder.wageItemTitleTv.setText(entity.TITLE);
          if (!Utils.isListEmpty(entity.itemList)) {
            // The holder may be reused for another entity, so old detail rows are removed before
            // the new ones are added.
            holder.detailLayout.removeAllViews();
            holder.detailLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < entity.itemList.size(); i++) {
              // Inflates one detail row per item, filled with that item's name and value and an
              // empty third argument.
              WageDetailListViewHolder wageHolder = new WageDetailListViewHolder(LayoutInflater.from(WageQueryActivity.this)
                  .inflate(R.layout.layout_wage_detail_list_item, null));
              wageHolder.bindDataToView(entity.itemList.get(i).name, entity.itemList.get(i).value, "");
              holder.detailLayout.addView(wageHolder.itemView);
            }
          } else {
            // Entries without items hide the detail area entirely.
            holder.detailLayout.removeAllViews();
            holder.detailLayout.setVisibility(View.GONE);
          }
        }
      };

  /**
   * Sets both dates to day 1 of their own month, keeping the time of day, and compares them. A
   * date in an earlier month than date2 therefore always gives a negative result.
   */
  private int yearMonthCompare(Date date1, Date date2) {
    Calendar thisCalender = CalendarUtils.getCalendarInstance();
    thisCalender.setTime(date1);
    thisCalender.set(Calendar.DAY_OF_MONTH, 1);
    Calendar thatCalender = CalendarUtils.getCalendarInstance();
    thatCalender.setTime(date2);
    thatCalender.set(Calendar.DAY_OF_MONTH, 1);
    return thisCalender.compareTo(thatCalender);
  }
}
