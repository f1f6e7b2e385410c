/*
 * Fills the three view fields of a WageQueryItemViewHolder from its item view and empties them
 * again on unbind. The constructor looks up each field's view by id and casts it to the field's
 * type. unbind drops the target first, so a second call finds it null and throws.
 */
package com.android.zhongzhi.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class WageQueryItemViewHolder_ViewBinding implements Unbinder {
  private WageQueryItemViewHolder target;

  @UiThread
  public WageQueryItemViewHolder_ViewBinding(WageQueryItemViewHolder target, View source) {
    this.target = target;

    target.wageItemTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_wage_title, "field 'wageItemTitleTv'", TextView.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.ll_wage_detail_layout, "field 'detailLayout'", LinearLayout.class);
    // The layout must hold a FrameLayout under this id; a missing or mistyped view fails here,
    // naming itemNoResultLayout.
    target.itemNoResultLayout = Utils.findRequiredViewAsType(source, R.id.fl_item_no_result_layout, "field 'itemNoResultLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WageQueryItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wageItemTitleTv = null;
    target.detailLayout = null;
    target.itemNoResultLayout = null;
  }
}
