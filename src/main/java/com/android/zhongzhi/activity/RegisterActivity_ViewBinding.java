/*
 * Connects RegisterActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id under the given root and stores it in the matching field. It also wires
 * eight clickable views to onViewClick through DebouncingOnClickListener. The one-argument
 * constructor uses the window's decor view as the root. Each clickable view is kept in its own
 * field so unbind can remove its listener; unbind then nulls the activity's fields and those
 * views, and a second call throws.
 */
package com.android.zhongzhi.activity;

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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private RegisterActivity target;

  /**
   * These eight view fields hold each clickable view only so that unbind can detach its listener.
   */
  private View view2131296975;

  private View view2131297022;

  private View view2131297021;

  private View view2131296397;

  private View view2131296395;

  private View view2131296393;

  /**
   * The agreement link and the submit button have no field in the activity, so these references
   * are the only way to reach them here.
   */
  private View view2131297152;

  private View view2131297132;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set for the
    // required lookups to find their views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or has another type; the description
    // string names the field in that error.
    target.companyIdEt = Utils.findRequiredViewAsType(source, R.id.et_company_id, "field 'companyIdEt'", EditTextWithClear.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditTextWithClear.class);
    // A view that is both a field and a click target is looked up once, cast and stored, and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.tv_certificate_type, "field 'certificateTypeTv' and method 'onViewClick'");
    target.certificateTypeTv = Utils.castView(view, R.id.tv_certificate_type, "field 'certificateTypeTv'", TextView.class);
    view2131296975 = view;
    // DebouncingOnClickListener filters rapid repeated clicks, in addition to the activity's own
    // isWindowLocked check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onViewClick, which branches on the view's id.
        target.onViewClick(p0);
      }
    });
    target.certificateIdEt = Utils.findRequiredViewAsType(source, R.id.et_certificate_id, "field 'certificateIdEt'", EditTextWithClear.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditTextWithClear.class);
    target.smsCodeEt = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'smsCodeEt'", EditTextWithClear.class);
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'getSmsCodeTv' and method 'onViewClick'");
    target.getSmsCodeTv = Utils.castView(view, R.id.tv_get_sms_code, "field 'getSmsCodeTv'", TextView.class);
    view2131297022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_email_code, "field 'getEmailCodeTv' and method 'onViewClick'");
    target.getEmailCodeTv = Utils.castView(view, R.id.tv_get_email_code, "field 'getEmailCodeTv'", TextView.class);
    view2131297021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'pwdEt'", EditTextWithClear.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'confirmPwdEt'", EditTextWithClear.class);
    view = Utils.findRequiredView(source, R.id.ctv_show_pwd, "field 'pwdCtv' and method 'onViewClick'");
    target.pwdCtv = Utils.castView(view, R.id.ctv_show_pwd, "field 'pwdCtv'", CheckedTextView.class);
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_show_confirm_pwd, "field 'confirmPwdCtv' and method 'onViewClick'");
    target.confirmPwdCtv = Utils.castView(view, R.id.ctv_show_confirm_pwd, "field 'confirmPwdCtv'", CheckedTextView.class);
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_abide_user_agreement, "field 'agreeCtv' and method 'onViewClick'");
    target.agreeCtv = Utils.castView(view, R.id.ctv_abide_user_agreement, "field 'agreeCtv'", CheckedTextView.class);
    view2131296393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Bound for its click only; no activity field receives this view.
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
    RegisterActivity target = this.target;
    // A second unbind fails loudly instead of running on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the resets below, so this binding cannot be released twice.
    this.target = null;

    // Drops the activity's references to its views.
    target.companyIdEt = null;
    target.nameEt = null;
    target.certificateTypeTv = null;
    target.certificateIdEt = null;
    target.phoneEt = null;
    target.smsCodeEt = null;
    target.getSmsCodeTv = null;
    target.getEmailCodeTv = null;
    target.pwdEt = null;
    target.confirmPwdEt = null;
    target.pwdCtv = null;
    target.confirmPwdCtv = null;
    target.agreeCtv = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // holds the activity as its target.
    view2131296975.setOnClickListener(null);
    view2131296975 = null;
    view2131297022.setOnClickListener(null);
    view2131297022 = null;
    view2131297021.setOnClickListener(null);
    view2131297021 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
    view2131297152.setOnClickListener(null);
    view2131297152 = null;
    view2131297132.setOnClickListener(null);
    view2131297132 = null;
  }
}
