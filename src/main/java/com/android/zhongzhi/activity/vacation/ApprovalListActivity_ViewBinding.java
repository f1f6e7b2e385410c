/*
 * Binds the four view fields of an ApprovalListActivity to its layout widgets and sends clicks on
 * the status and time-type labels to onViewClick. Both labels are also kept in fields here so that
 * unbind can detach their listeners. Unbind clears every field and throws if it is called a second
 * time.
 */
package com.android.zhongzhi.activity.vacation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.SuperListView;

public class ApprovalListActivity_ViewBinding implements Unbinder {
  private ApprovalListActivity target;

  private View view2131297130;

  private View view2131297143;

  @UiThread
  public ApprovalListActivity_ViewBinding(ApprovalListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalListActivity_ViewBinding(final ApprovalListActivity target, View source) {
    this.target = target;

    View view;
    // Each filter label is both a field and a click target, so it is found once with
    // findRequiredView and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'statusTv' and method 'onViewClick'");
    target.statusTv = Utils.castView(view, R.id.tv_status, "field 'statusTv'", TextView.class);
    view2131297130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_type, "field 'timeTypeTv' and method 'onViewClick'");
    target.timeTypeTv = Utils.castView(view, R.id.tv_time_type, "field 'timeTypeTv'", TextView.class);
    view2131297143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These two views are fields only and get no click listener.
    target.noResultTv = Utils.findRequiredViewAsType(source, R.id.tv_noresult, "field 'noResultTv'", TextView.class);
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", SuperListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalListActivity target = this.target;
    // A second unbind fails here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusTv = null;
    target.timeTypeTv = null;
    target.noResultTv = null;
    target.contentLv = null;

    // Each listener is detached before the reference to its view is dropped.
    view2131297130.setOnClickListener(null);
    view2131297130 = null;
    view2131297143.setOnClickListener(null);
    view2131297143 = null;
  }
}
