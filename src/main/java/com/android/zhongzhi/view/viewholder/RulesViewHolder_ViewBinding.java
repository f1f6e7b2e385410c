/*
 * Fills the six view fields of RulesViewHolder from the row view by id, including the swipe root,
 * and clears them in unbind. No listeners are set here. amountWatcher is left untouched. The
 * holder's constructor relies on rootLayout being filled by this step.
 */
package com.android.zhongzhi.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.daimajia.swipe.SwipeLayout;

public class RulesViewHolder_ViewBinding implements Unbinder {
  private RulesViewHolder target;

  @UiThread
  public RulesViewHolder_ViewBinding(RulesViewHolder target, View source) {
    this.target = target;

    target.rulesNameTv = Utils.findRequiredViewAsType(source, R.id.tv_rules_name, "field 'rulesNameTv'", TextView.class);
    target.amountLayout = Utils.findRequiredViewAsType(source, R.id.ll_amount, "field 'amountLayout'", LinearLayout.class);
    target.amountEt = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'amountEt'", EditText.class);
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'unitTv'", TextView.class);
    // The binding can assign this package-private field because both classes share a package. It
    // throws if sl_root is missing or is not a SwipeLayout.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'rootLayout'", SwipeLayout.class);
    target.optionDeleteLayout = Utils.findRequiredViewAsType(source, R.id.ll_option_delete, "field 'optionDeleteLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RulesViewHolder target = this.target;
    // A second unbind throws IllegalStateException, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rulesNameTv = null;
    target.amountLayout = null;
    target.amountEt = null;
    target.unitTv = null;
    target.rootLayout = null;
    target.optionDeleteLayout = null;
  }
}
