/*
 * Fills the five view fields of EntryInfoViewHolder from the row view by id and clears them in
 * unbind. No listeners are involved. contentWatcher is neither set nor cleared here.
 */
package com.android.zhongzhi.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class EntryInfoViewHolder_ViewBinding implements Unbinder {
  private EntryInfoViewHolder target;

  @UiThread
  public EntryInfoViewHolder_ViewBinding(EntryInfoViewHolder target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing or the view's class does not match the field
    // type.
    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'itemNameTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentEt'", EditText.class);
    target.selectContentTv = Utils.findRequiredViewAsType(source, R.id.tv_select_content, "field 'selectContentTv'", TextView.class);
    target.imageRv = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'imageRv'", RecyclerView.class);
    // No cast is applied because the field is a plain View. Only a missing rl_image id fails here.
    target.imageContentView = Utils.findRequiredView(source, R.id.rl_image, "field 'imageContentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EntryInfoViewHolder target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameTv = null;
    target.contentEt = null;
    target.selectContentTv = null;
    target.imageRv = null;
    target.imageContentView = null;
  }
}
