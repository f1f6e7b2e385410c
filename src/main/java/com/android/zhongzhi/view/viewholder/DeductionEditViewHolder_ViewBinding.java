/*
 * Finds the name, content, selection, attachment frame and flow layout views of a
 * DeductionEditViewHolder in the row view and sets them to null on unbind. The holder reference it
 * keeps is cleared on the first unbind.
 */
package com.android.zhongzhi.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DeductionEditViewHolder_ViewBinding implements Unbinder {
  private DeductionEditViewHolder target;

  @UiThread
  public DeductionEditViewHolder_ViewBinding(DeductionEditViewHolder target, View source) {
    this.target = target;

    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'itemNameTv'", TextView.class);
    // The id must resolve to an EditText, or this lookup throws with the field name in its
    // message.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentEt'", EditText.class);
    target.selectContentTv = Utils.findRequiredViewAsType(source, R.id.tv_select_content, "field 'selectContentTv'", TextView.class);
    // attachImgFLayout must be bound before setAttach runs, since setAttach inflates thumbnails
    // into it and sets its adapter.
    target.attachImgFLayout = Utils.findRequiredViewAsType(source, R.id.tfl_attach_img, "field 'attachImgFLayout'", TagFlowLayout.class);
    target.attachLayout = Utils.findRequiredViewAsType(source, R.id.fl_attach_img, "field 'attachLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeductionEditViewHolder target = this.target;
    // Throws if unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameTv = null;
    target.contentEt = null;
    target.selectContentTv = null;
    target.attachImgFLayout = null;
    target.attachLayout = null;
  }
}
