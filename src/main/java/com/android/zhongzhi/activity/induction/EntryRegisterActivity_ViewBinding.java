/*
 * Connects EntryRegisterActivity's view fields to views found under a source view, and sends
 * clicks on six of those views to onViewClick through DebouncingOnClickListener, which ignores
 * rapid repeat clicks. Binding must run after the layout is set, because findRequiredView throws
 * when an id cannot be found. unbind clears the activity's fields and removes every listener, and
 * it may run only once.
 */
package com.android.zhongzhi.activity.induction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.view.EditTextWithClear;

public class EntryRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private EntryRegisterActivity target;

  /**
   * Kept only so that unbind can remove this view's listener; there is one such field for each
   * clickable view.
   */
  private View view2131296397;

  private View view2131296395;

  private View view2131296393;

  private View view2131296975;

  private View view2131297152;

  private View view2131297132;

  @UiThread
  public EntryRegisterActivity_ViewBinding(EntryRegisterActivity target) {
    // Binds against the window's decor view, so views anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntryRegisterActivity_ViewBinding(final EntryRegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ctv_show_pwd, "field 'pwdCtv' and method 'onViewClick'");
    // castView checks that the found view has the expected type before it is assigned to the
    // field.
    target.pwdCtv = Utils.castView(view, R.id.ctv_show_pwd, "field 'pwdCtv'", CheckedTextView.class);
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views with no click handler are only found and cast, and get no listener field.
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'pwdEt'", EditTextWithClear.class);
    view = Utils.findRequiredView(source, R.id.ctv_show_confirm_pwd, "field 'confirmPwdCtv' and method 'onViewClick'");
    target.confirmPwdCtv = Utils.castView(view, R.id.ctv_show_confirm_pwd, "field 'confirmPwdCtv'", CheckedTextView.class);
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'confirmPwdEt'", EditTextWithClear.class);
    view = Utils.findRequiredView(source, R.id.ctv_abide_user_agreement, "field 'agreeCtv' and method 'onViewClick'");
    target.agreeCtv = Utils.castView(view, R.id.ctv_abide_user_agreement, "field 'agreeCtv'", CheckedTextView.class);
    view2131296393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditTextWithClear.class);
    target.certificateIdEt = Utils.findRequiredViewAsType(source, R.id.et_certificate_id, "field 'certificateIdEt'", EditTextWithClear.class);
    view = Utils.findRequiredView(source, R.id.tv_certificate_type, "field 'certificateTypeTv' and method 'onViewClick'");
    target.certificateTypeTv = Utils.castView(view, R.id.tv_certificate_type, "field 'certificateTypeTv'", TextView.class);
    view2131296975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The agreement link and submit button get only a click listener, with no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClick'");
    view2131297152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    view2131297132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EntryRegisterActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdCtv = null;
    target.pwdEt = null;
    target.confirmPwdCtv = null;
    target.confirmPwdEt = null;
    target.agreeCtv = null;
    target.nameEt = null;
    target.certificateIdEt = null;
    target.certificateTypeTv = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
    view2131296975.setOnClickListener(null);
    view2131296975 = null;
    view2131297152.setOnClickListener(null);
    view2131297152 = null;
    view2131297132.setOnClickListener(null);
    view2131297132 = null;
  }
}
