package com.android.zhongzhi.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class AttachViewHolder_ViewBinding implements Unbinder {
  private AttachViewHolder target;

  @UiThread
  public AttachViewHolder_ViewBinding(AttachViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no view with this id or if that view is not an ImageView.
    target.attachIv = Utils.findRequiredViewAsType(source, R.id.iv_attach, "field 'attachIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachViewHolder target = this.target;
    // A repeated unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachIv = null;
  }
}
