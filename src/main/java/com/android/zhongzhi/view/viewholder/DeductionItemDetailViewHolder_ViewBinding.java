/*
 * Finds the name, value, attachment frame and flow layout views of a DeductionItemDetailViewHolder
 * in the row view and clears them on unbind. The holder reference is the only state, and it is
 * cleared on the first unbind.
 */
package com.android.zhongzhi.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DeductionItemDetailViewHolder_ViewBinding implements Unbinder {
  private DeductionItemDetailViewHolder target;

  @UiThread
  public DeductionItemDetailViewHolder_ViewBinding(DeductionItemDetailViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view type differs, and the message names
    // the field.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'valueTv'", TextView.class);
    target.attachImgFLayout = Utils.findRequiredViewAsType(source, R.id.tfl_attach_img, "field 'attachImgFLayout'", TagFlowLayout.class);
    target.attachLayout = Utils.findRequiredViewAsType(source, R.id.fl_attach_img, "field 'attachLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeductionItemDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because target is already null.
    this.target = null;

    target.nameTv = null;
    target.valueTv = null;
    target.attachImgFLayout = null;
    // After this, calling setAttach on the holder would use a null flow layout.
    target.attachLayout = null;
  }
}
