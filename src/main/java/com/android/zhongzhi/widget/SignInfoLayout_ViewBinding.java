/*
 * Binds SignInfoLayout's annotated fields. The constructor looks up each child by id in the source
 * view and assigns it to the matching target field. The lookup fails if the view is missing or has
 * another type. unbind nulls the target fields.
 */
package com.android.zhongzhi.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class SignInfoLayout_ViewBinding implements Unbinder {
  private SignInfoLayout target;

  @UiThread
  public SignInfoLayout_ViewBinding(SignInfoLayout target) {
    // The target is used as its own view tree to search.
    this(target, target);
  }

  @UiThread
  public SignInfoLayout_ViewBinding(SignInfoLayout target, View source) {
    this.target = target;

    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.ll_info_layout, "field 'infoLayout'", LinearLayout.class);
    target.signStateIv = Utils.findRequiredViewAsType(source, R.id.iv_sign_state, "field 'signStateIv'", ImageView.class);
    target.signTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'signTimeTv'", TextView.class);
    target.workTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'workTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInfoLayout target = this.target;
    // unbind works only once: the target reference is dropped, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoLayout = null;
    target.signStateIv = null;
    target.signTimeTv = null;
    target.workTimeTv = null;
  }
}
