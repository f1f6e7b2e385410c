/*
 * Binds the attachment image of a DeductionAttachViewHolder from its row view and releases it
 * again on unbind.
 */
package com.android.zhongzhi.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class DeductionAttachViewHolder_ViewBinding implements Unbinder {
  private DeductionAttachViewHolder target;

  @UiThread
  public DeductionAttachViewHolder_ViewBinding(DeductionAttachViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing from the row or if the view found is not an ImageView.
    target.attachIv = Utils.findRequiredViewAsType(source, R.id.iv_attach, "field 'attachIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeductionAttachViewHolder target = this.target;
    // A repeated unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachIv = null;
  }
}
