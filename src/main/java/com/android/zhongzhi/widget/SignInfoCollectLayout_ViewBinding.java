/*
 * Fills SignInfoCollectLayout's annotated fields by looking up each id in the source view and
 * assigning the result, and clears them again in unbind. A view that is missing or of the wrong
 * type makes the lookup fail, naming the field in the message.
 */
package com.android.zhongzhi.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class SignInfoCollectLayout_ViewBinding implements Unbinder {
  private SignInfoCollectLayout target;

  @UiThread
  public SignInfoCollectLayout_ViewBinding(SignInfoCollectLayout target) {
    // The layout is its own root, so it serves as the source for the lookups.
    this(target, target);
  }

  @UiThread
  public SignInfoCollectLayout_ViewBinding(SignInfoCollectLayout target, View source) {
    this.target = target;

    target.leftTv = Utils.findRequiredViewAsType(source, R.id.tv_left_info, "field 'leftTv'", TextView.class);
    target.collectLayout = Utils.findRequiredViewAsType(source, R.id.ll_info_collect_layout, "field 'collectLayout'", LinearLayout.class);
    target.spView = Utils.findRequiredView(source, R.id.sign_info_sp_view, "field 'spView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInfoCollectLayout target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind hit the check above.
    this.target = null;

    target.leftTv = null;
    target.collectLayout = null;
    target.spView = null;
  }
}
