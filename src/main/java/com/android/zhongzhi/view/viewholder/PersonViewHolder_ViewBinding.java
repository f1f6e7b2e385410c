/*
 * Finds the tv_person view for a PersonViewHolder and sets it back to null on unbind.
 */
package com.android.zhongzhi.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class PersonViewHolder_ViewBinding implements Unbinder {
  private PersonViewHolder target;

  @UiThread
  public PersonViewHolder_ViewBinding(PersonViewHolder target, View source) {
    this.target = target;

    // Throws if tv_person is missing or is not a TextView.
    target.personTv = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'personTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personTv = null;
  }
}
