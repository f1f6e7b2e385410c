/*
 * Looks up the portrait and name views of an ApproverViewHolder in the given row view and sets
 * them to null on unbind, keeping the holder only until then.
 */
package com.android.zhongzhi.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.CircleImageView;

public class ApproverViewHolder_ViewBinding implements Unbinder {
  private ApproverViewHolder target;

  @UiThread
  public ApproverViewHolder_ViewBinding(ApproverViewHolder target, View source) {
    this.target = target;

    // The lookup throws when the id is absent or the view has another type, so a layout mismatch
    // shows up as soon as the row is bound.
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.civ_portrait, "field 'portraitIv'", CircleImageView.class);
    target.perNameTv = Utils.findRequiredViewAsType(source, R.id.tv_per_name, "field 'perNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproverViewHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portraitIv = null;
    target.perNameTv = null;
  }
}
