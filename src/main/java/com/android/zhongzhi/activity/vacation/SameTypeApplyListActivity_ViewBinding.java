/*
 * Connects SameTypeApplyListActivity's two bound view fields to views found by id, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType looks up each id, casts the view, and uses the quoted field name when it
 * reports a missing or wrong-typed view.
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

public class SameTypeApplyListActivity_ViewBinding implements Unbinder {
  private SameTypeApplyListActivity target;

  @UiThread
  public SameTypeApplyListActivity_ViewBinding(SameTypeApplyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SameTypeApplyListActivity_ViewBinding(SameTypeApplyListActivity target, View source) {
    this.target = target;

    target.noResultTv = Utils.findRequiredViewAsType(source, R.id.tv_noresult, "field 'noResultTv'", TextView.class);
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", SuperListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SameTypeApplyListActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noResultTv = null;
    target.contentLv = null;
  }
}
