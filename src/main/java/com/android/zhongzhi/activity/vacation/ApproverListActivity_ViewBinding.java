/*
 * Attaches the approver list activity's ListView to its contentLv field by looking it up by id in
 * a root view, and detaches it in unbind so the activity stops holding the view.
 */
package com.android.zhongzhi.activity.vacation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class ApproverListActivity_ViewBinding implements Unbinder {
  private ApproverListActivity target;

  @UiThread
  public ApproverListActivity_ViewBinding(ApproverListActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApproverListActivity_ViewBinding(ApproverListActivity target, View source) {
    this.target = target;

    target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproverListActivity target = this.target;
    // A second unbind call fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLv = null;
  }
}
