/*
 * Connects OthersApplyListActivity's empty-result text and list fields to views found by id in a
 * root view, and clears both in unbind.
 */
package com.android.zhongzhi.activity.vacation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.SuperListView;

public class OthersApplyListActivity_ViewBinding implements Unbinder {
  private OthersApplyListActivity target;

  @UiThread
  public OthersApplyListActivity_ViewBinding(OthersApplyListActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OthersApplyListActivity_ViewBinding(OthersApplyListActivity target, View source) {
    this.target = target;

    target.noResultTv = Utils.findRequiredViewAsType(source, R.id.tv_noresult, "field 'noResultTv'", TextView.class);
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", SuperListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersApplyListActivity target = this.target;
    // A second unbind call fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noResultTv = null;
    target.contentLv = null;
  }
}
