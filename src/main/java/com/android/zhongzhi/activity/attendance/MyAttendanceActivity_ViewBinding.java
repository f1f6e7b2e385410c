/*
 * Wires MyAttendanceActivity to its layout. The constructor looks up each view in the source view,
 * which is the window's decor view by default, and assigns it to the activity's field. For the six
 * clickable views it also keeps the view in one of its own fields and installs a
 * DebouncingOnClickListener that forwards to target.onClick. unbind reverses this by clearing the
 * activity's fields and removing each listener, and it may run only once per binding.
 */
package com.android.zhongzhi.activity.attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.haibin.calendarview.CalendarView;

public class MyAttendanceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are active; unbind sets it to null and uses that to reject a second
   * call.
   */
  private MyAttendanceActivity target;

  private View view2131297108;

  private View view2131296982;

  private View view2131296986;

  private View view2131296985;

  private View view2131296539;

  private View view2131296550;

  @UiThread
  public MyAttendanceActivity_ViewBinding(MyAttendanceActivity target) {
    // With no source given, views are looked up in the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAttendanceActivity_ViewBinding(final MyAttendanceActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.schedule_calendar_view, "field 'mCalendarView'", CalendarView.class);
    // Found and cast in two steps because the same view backs both a field and a click handler.
    view = Utils.findRequiredView(source, R.id.tv_schedule_calendar_title, "field 'dateTitleTv' and method 'onClick'");
    target.dateTitleTv = Utils.castView(view, R.id.tv_schedule_calendar_title, "field 'dateTitleTv'", TextView.class);
    // Kept so unbind can remove the listener even after the activity field is nulled.
    view2131297108 = view;
    // Debouncing filters rapid repeat clicks before onClick applies its own isWindowLocked check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.resultDateTv = Utils.findRequiredViewAsType(source, R.id.tv_result_date, "field 'resultDateTv'", TextView.class);
    target.attResultDescTv = Utils.findRequiredViewAsType(source, R.id.tv_sign_result_desc, "field 'attResultDescTv'", TextView.class);
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.ll_status_btn_layout, "field 'btnLayout'", LinearLayout.class);
    target.toBeConfirmBtnLayout = Utils.findRequiredViewAsType(source, R.id.ll_to_be_confirm_btn_layout, "field 'toBeConfirmBtnLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_complain, "field 'complainBtn' and method 'onClick'");
    target.complainBtn = Utils.castView(view, R.id.tv_complain, "field 'complainBtn'", TextView.class);
    view2131296982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.tv_confirm, "field 'confirmBtn'", TextView.class);
    view2131296986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complained_or_confirmed, "field 'complainedOrConfirmedBtn' and method 'onClick'");
    target.complainedOrConfirmedBtn = Utils.castView(view, R.id.tv_complained_or_confirmed, "field 'complainedOrConfirmedBtn'", TextView.class);
    view2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.signRecordLayout = Utils.findRequiredViewAsType(source, R.id.ll_sign_record, "field 'signRecordLayout'", LinearLayout.class);
    target.emptySignRecordTv = Utils.findRequiredViewAsType(source, R.id.tv_sign_record_empty, "field 'emptySignRecordTv'", TextView.class);
    // The arrow buttons have no activity field; only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.iv_left_switch, "method 'onClick'");
    view2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_switch, "method 'onClick'");
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttendanceActivity target = this.target;
    // A second unbind fails here instead of touching fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached first, so the binding no longer references the activity even if a
    // later step fails.
    this.target = null;

    target.mCalendarView = null;
    target.dateTitleTv = null;
    target.resultDateTv = null;
    target.attResultDescTv = null;
    target.btnLayout = null;
    target.toBeConfirmBtnLayout = null;
    target.complainBtn = null;
    target.confirmBtn = null;
    target.complainedOrConfirmedBtn = null;
    target.signRecordLayout = null;
    target.emptySignRecordTv = null;

    // Removing each listener drops the anonymous listener's reference to the activity, then the
    // stored view reference is cleared.
    view2131297108.setOnClickListener(null);
    view2131297108 = null;
    view2131296982.setOnClickListener(null);
    view2131296982 = null;
    view2131296986.setOnClickListener(null);
    view2131296986 = null;
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
  }
}
