/*
 * Binds ContactDetailActivity's six annotated view fields to views found by id under a root view,
 * and clears them again in unbind. The one-argument constructor uses the window's decor view as
 * that root. findRequiredViewAsType looks up each id and checks its type, with the quoted field
 * name used in its failure message.
 */
package com.android.zhongzhi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.CircleImageView;

public class ContactDetailActivity_ViewBinding implements Unbinder {
  private ContactDetailActivity target;

  @UiThread
  public ContactDetailActivity_ViewBinding(ContactDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactDetailActivity_ViewBinding(ContactDetailActivity target, View source) {
    this.target = target;

    target.portraitIV = Utils.findRequiredViewAsType(source, R.id.civ_person_portrait, "field 'portraitIV'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_person_user_name, "field 'nameTv'", TextView.class);
    target.deptNameTv = Utils.findRequiredViewAsType(source, R.id.tv_person_dept_name, "field 'deptNameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTv'", TextView.class);
    target.telPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_tel_phone, "field 'telPhoneTv'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'emailTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDetailActivity target = this.target;
    // target is nulled on the first unbind, so a second call lands here and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.portraitIV = null;
    target.nameTv = null;
    target.deptNameTv = null;
    target.phoneTv = null;
    target.telPhoneTv = null;
    target.emailTv = null;
  }
}
