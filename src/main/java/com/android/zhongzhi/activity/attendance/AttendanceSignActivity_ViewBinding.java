/*
 * Looks up the attendance screen's tab layout under a root view and stores it on the activity's
 * tabLayout field. unbind clears the field and throws if it is called a second time.
 */
package com.android.zhongzhi.activity.attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.flyco.tablayout.CommonTabLayout;

public class AttendanceSignActivity_ViewBinding implements Unbinder {
  private AttendanceSignActivity target;

  @UiThread
  public AttendanceSignActivity_ViewBinding(AttendanceSignActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceSignActivity_ViewBinding(AttendanceSignActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a CommonTabLayout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.ctl_attendance_sign_tab_layout, "field 'tabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceSignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind fails at the null check.
    this.target = null;

    target.tabLayout = null;
  }
}
