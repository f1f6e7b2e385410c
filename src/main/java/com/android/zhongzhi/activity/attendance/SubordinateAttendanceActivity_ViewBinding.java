/*
 * Connects a SubordinateAttendanceActivity to its layout: the constructor looks up each required
 * view, stores it in the activity's fields and routes clicks on four of them to the activity's
 * single onViewClick. unbind undoes this by clearing the activity fields and detaching the
 * listeners from the four views kept here. Lookups go through ButterKnife's Utils, which throw
 * when an id is missing or a view has the wrong type. unbind may run only once.
 */
package com.android.zhongzhi.activity.attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.SuperListView;

public class SubordinateAttendanceActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind; unbind treats null as "already cleared".
   */
  private SubordinateAttendanceActivity target;

  /**
   * Each clickable view is kept so that unbind can remove the listener it was given.
   */
  private View view2131296964;

  private View view2131297135;

  private View view2131297157;

  private View view2131296987;

  @UiThread
  public SubordinateAttendanceActivity_ViewBinding(SubordinateAttendanceActivity target) {
    // Using the window's decor view as the root lets the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubordinateAttendanceActivity_ViewBinding(final SubordinateAttendanceActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception thrown when the id is absent; castView
    // then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_attendance_month, "field 'attendanceMonthTv' and method 'onViewClick'");
    target.attendanceMonthTv = Utils.castView(view, R.id.tv_attendance_month, "field 'attendanceMonthTv'", TextView.class);
    view2131296964 = view;
    // All four listeners call the same onViewClick, so that method must branch on the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subordinate, "field 'subordinateTv' and method 'onViewClick'");
    target.subordinateTv = Utils.castView(view, R.id.tv_subordinate, "field 'subordinateTv'", TextView.class);
    view2131297135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vacation_type, "field 'vacationTypeTv' and method 'onViewClick'");
    target.vacationTypeTv = Utils.castView(view, R.id.tv_vacation_type, "field 'vacationTypeTv'", TextView.class);
    view2131297157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These two views get no listener, so they are fetched and cast in one step and not kept here.
    target.noResultTv = Utils.findRequiredViewAsType(source, R.id.tv_noresult, "field 'noResultTv'", TextView.class);
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", SuperListView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_all, "field 'confirmAllTv' and method 'onViewClick'");
    target.confirmAllTv = Utils.castView(view, R.id.tv_confirm_all, "field 'confirmAllTv'", TextView.class);
    view2131296987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubordinateAttendanceActivity target = this.target;
    // A second unbind fails fast here instead of writing into an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attendanceMonthTv = null;
    target.subordinateTv = null;
    target.vacationTypeTv = null;
    target.noResultTv = null;
    target.contentLv = null;
    target.confirmAllTv = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    view2131296964.setOnClickListener(null);
    view2131296964 = null;
    view2131297135.setOnClickListener(null);
    view2131297135 = null;
    view2131297157.setOnClickListener(null);
    view2131297157 = null;
    view2131296987.setOnClickListener(null);
    view2131296987 = null;
  }
}
