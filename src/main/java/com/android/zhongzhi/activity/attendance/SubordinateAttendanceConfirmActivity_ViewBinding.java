/*
 * Wires the attendance-confirm screen's views into the activity's fields and routes clicks from
 * two views to the activity's onViewClick, then undoes both on unbind. The two-argument
 * constructor looks up each view by resource id under the given root, casts it to the field's
 * declared type and attaches debouncing click listeners; the one-argument form uses the activity
 * window's decor view as that root. unbind reverses the work exactly once: it nulls every bound
 * field and detaches both listeners, and a second call throws.
 */
package com.android.zhongzhi.activity.attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.MaxHeightListView;
import com.flyco.roundview.RoundTextView;

public class SubordinateAttendanceConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; a null value marks the bindings as already
   * cleared.
   */
  private SubordinateAttendanceConfirmActivity target;

  /**
   * Kept only so unbind can remove the click listener from the confirm view.
   */
  private View view7f090134;

  /**
   * Kept only so unbind can remove the click listener from the add-expected-result view.
   */
  private View view7f0901b8;

  @UiThread
  public SubordinateAttendanceConfirmActivity_ViewBinding(SubordinateAttendanceConfirmActivity target) {
    // Searching from the decor view covers the whole window, so the activity's content view must
    // already be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubordinateAttendanceConfirmActivity_ViewBinding(final SubordinateAttendanceConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.subordinateNameTv = Utils.findRequiredViewAsType(source, R.id.tv_subordinate_name, "field 'subordinateNameTv'", TextView.class);
    target.attendanceDateTv = Utils.findRequiredViewAsType(source, R.id.tv_attendance_date, "field 'attendanceDateTv'", TextView.class);
    target.originalResultTv = Utils.findRequiredViewAsType(source, R.id.tv_original_result, "field 'originalResultTv'", TextView.class);
    target.confirmResultLayout = Utils.findRequiredViewAsType(source, R.id.ll_confirm_result, "field 'confirmResultLayout'", LinearLayout.class);
    target.confirmResultTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm_result, "field 'confirmResultTv'", TextView.class);
    target.complainResultLayout = Utils.findRequiredViewAsType(source, R.id.ll_complain_result, "field 'complainResultLayout'", LinearLayout.class);
    target.complainResultTv = Utils.findRequiredViewAsType(source, R.id.tv_complain_result, "field 'complainResultTv'", TextView.class);
    target.complainReasonLayout = Utils.findRequiredViewAsType(source, R.id.ll_complain_reason, "field 'complainReasonLayout'", LinearLayout.class);
    target.complainReasonTv = Utils.findRequiredViewAsType(source, R.id.tv_complain_reason, "field 'complainReasonTv'", TextView.class);
    target.confirmContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_confirm_content, "field 'confirmContentLayout'", LinearLayout.class);
    target.currentStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_current_status, "field 'currentStatusTv'", TextView.class);
    target.rulesLayout = Utils.findRequiredViewAsType(source, R.id.ll_rules, "field 'rulesLayout'", LinearLayout.class);
    target.rulesLv = Utils.findRequiredViewAsType(source, R.id.lv_rules, "field 'rulesLv'", MaxHeightListView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'remarkEt'", EditText.class);
    // The confirm view is both a field and a click source, so it is found once, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmRtv' and method 'onViewClick'");
    target.confirmRtv = Utils.castView(view, R.id.tv_confirm, "field 'confirmRtv'", RoundTextView.class);
    view7f090134 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity, so a
    // double tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // This view only needs a click handler, so no activity field is set and only the listener
    // holder keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.rtv_add_expect_result, "method 'onViewClick'");
    view7f0901b8 = view;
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
    SubordinateAttendanceConfirmActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the listener holders after they
    // were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subordinateNameTv = null;
    target.attendanceDateTv = null;
    target.originalResultTv = null;
    target.confirmResultLayout = null;
    target.confirmResultTv = null;
    target.complainResultLayout = null;
    target.complainResultTv = null;
    target.complainReasonLayout = null;
    target.complainReasonTv = null;
    target.confirmContentLayout = null;
    target.currentStatusTv = null;
    target.rulesLayout = null;
    target.rulesLv = null;
    target.remarkEt = null;
    target.confirmRtv = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners, which capture target.
    view7f090134.setOnClickListener(null);
    view7f090134 = null;
    view7f0901b8.setOnClickListener(null);
    view7f0901b8 = null;
  }
}
