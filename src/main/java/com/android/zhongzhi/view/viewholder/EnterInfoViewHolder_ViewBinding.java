/*
 * Fills the three view fields of EnterInfoViewHolder from the row view by id and clears them in
 * unbind. No click listeners are attached, and neither step touches contentWatcher.
 */
package com.android.zhongzhi.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class EnterInfoViewHolder_ViewBinding implements Unbinder {
  private EnterInfoViewHolder target;

  @UiThread
  public EnterInfoViewHolder_ViewBinding(EnterInfoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of another type. A layout that lacks
    // any of these ids therefore fails when the binding is built.
    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'itemNameTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentEt'", EditText.class);
    target.selectContentTv = Utils.findRequiredViewAsType(source, R.id.tv_select_content, "field 'selectContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterInfoViewHolder target = this.target;
    // unbind can succeed only once. The target reference is cleared before the fields, and a
    // second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameTv = null;
    target.contentEt = null;
    target.selectContentTv = null;
  }
}
