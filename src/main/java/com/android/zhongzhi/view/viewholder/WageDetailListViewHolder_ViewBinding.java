/*
 * Connects a WageDetailListViewHolder to its three text views and later releases them. The
 * constructor finds each view by id in the source view and stores it on the target's fields, and
 * unbind clears those fields and the stored target, so each binding can be unbound once.
 */
package com.android.zhongzhi.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class WageDetailListViewHolder_ViewBinding implements Unbinder {
  private WageDetailListViewHolder target;

  @UiThread
  public WageDetailListViewHolder_ViewBinding(WageDetailListViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, with the quoted field name in
    // its message.
    target.firstTv = Utils.findRequiredViewAsType(source, R.id.tv_wage_detail_list_item_first, "field 'firstTv'", TextView.class);
    target.secondTv = Utils.findRequiredViewAsType(source, R.id.tv_wage_detail_list_item_second, "field 'secondTv'", TextView.class);
    target.thirdTv = Utils.findRequiredViewAsType(source, R.id.tv_wage_detail_list_item_third, "field 'thirdTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WageDetailListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstTv = null;
    target.secondTv = null;
    target.thirdTv = null;
  }
}
