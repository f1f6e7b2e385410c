/*
 * Connects the views of MyAttendanceConfirmActivity's layout to its fields and sends clicks on two
 * of those views to the activity's onClick, then undoes all of it in unbind. The constructor finds
 * each view by id under a source view, which is the window's decor view unless another is passed.
 * It casts each view to its field's type and keeps the two clickable views so unbind can detach
 * their listeners. Bindings can be cleared only once: a second unbind throws.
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
import com.android.zhongzhi.widget.CommonShowItem;
import com.android.zhongzhi.widget.MaxHeightListView;

public class MyAttendanceConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it stays set until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  private MyAttendanceConfirmActivity target;

  /**
   * Confirm button view, kept only so unbind can remove its click listener.
   */
  private View view2131296988;

  /**
   * The add-expect-result view is kept here only for unbind, because no activity field receives
   * it.
   */
  private View view2131296838;

  @UiThread
  public MyAttendanceConfirmActivity_ViewBinding(MyAttendanceConfirmActivity target) {
    // Searches the whole window, so the activity's layout must already be set; every lookup below
    // is required and throws when an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAttendanceConfirmActivity_ViewBinding(final MyAttendanceConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view is not of the given class; the quoted text names
    // the field in that error.
    target.attTimeTv = Utils.findRequiredViewAsType(source, R.id.csi_attendance_time, "field 'attTimeTv'", CommonShowItem.class);
    target.originResultTv = Utils.findRequiredViewAsType(source, R.id.csi_origin_result, "field 'originResultTv'", CommonShowItem.class);
    target.confirmResultTv = Utils.findRequiredViewAsType(source, R.id.csi_confirm_result, "field 'confirmResultTv'", CommonShowItem.class);
    target.complainResultTv = Utils.findRequiredViewAsType(source, R.id.csi_complain_result, "field 'complainResultTv'", CommonShowItem.class);
    target.complainReasonTv = Utils.findRequiredViewAsType(source, R.id.csi_complain_reason, "field 'complainReasonTv'", CommonShowItem.class);
    target.curStatusTv = Utils.findRequiredViewAsType(source, R.id.csi_current_status, "field 'curStatusTv'", CommonShowItem.class);
    target.complainInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_complain_info_layout, "field 'complainInfoLayout'", LinearLayout.class);
    target.complainEditLayout = Utils.findRequiredViewAsType(source, R.id.ll_complain_edit_layout, "field 'complainEditLayout'", LinearLayout.class);
    target.rulesLayout = Utils.findRequiredViewAsType(source, R.id.ll_rules, "field 'rulesLayout'", LinearLayout.class);
    target.rulesLv = Utils.findRequiredViewAsType(source, R.id.lv_rules, "field 'rulesLv'", MaxHeightListView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'remarkEt'", EditText.class);
    // One lookup serves both the field and the click binding, so its error text names both uses.
    view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.tv_confirm_btn, "field 'confirmBtn'", TextView.class);
    view2131296988 = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is bound here, so onClick must tell this view apart from the confirm button
    // by its id.
    view = Utils.findRequiredView(source, R.id.rtv_add_expect_result, "method 'onClick'");
    view2131296838 = view;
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
    MyAttendanceConfirmActivity target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind fail here,
    // before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attTimeTv = null;
    target.originResultTv = null;
    target.confirmResultTv = null;
    target.complainResultTv = null;
    target.complainReasonTv = null;
    target.curStatusTv = null;
    target.complainInfoLayout = null;
    target.complainEditLayout = null;
    target.rulesLayout = null;
    target.rulesLv = null;
    target.remarkEt = null;
    target.confirmBtn = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    view2131296988.setOnClickListener(null);
    view2131296988 = null;
    view2131296838.setOnClickListener(null);
    view2131296838 = null;
  }
}
