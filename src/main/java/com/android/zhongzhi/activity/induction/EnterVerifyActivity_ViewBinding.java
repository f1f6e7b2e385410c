/*
 * Wires EnterVerifyActivity to its layout. The three text views and the loading and content
 * containers are looked up under a root view and written into the activity's public fields. The
 * edit and logout texts are made clickable, with both taps routed to onViewClick. Neither
 * clickable view has a field in the activity, so this object keeps them in order to detach their
 * listeners in unbind(). unbind() also nulls the five fields and throws if it is called a second
 * time.
 */
package com.android.zhongzhi.activity.induction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class EnterVerifyActivity_ViewBinding implements Unbinder {
  private EnterVerifyActivity target;

  private View view2131297009;

  private View view2131297046;

  @UiThread
  public EnterVerifyActivity_ViewBinding(EnterVerifyActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterVerifyActivity_ViewBinding(final EnterVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTv'", TextView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'companyTv'", TextView.class);
    // The two containers are bound as plain View, since the activity only toggles their
    // visibility.
    target.loadingView = Utils.findRequiredView(source, R.id.ll_loading, "field 'loadingView'");
    target.contentView = Utils.findRequiredView(source, R.id.ll_content, "field 'contentView'");
    // The description names only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClick'");
    view2131297009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "method 'onViewClick'");
    view2131297046 = view;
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
    EnterVerifyActivity target = this.target;
    // A repeat call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.phoneTv = null;
    target.companyTv = null;
    target.loadingView = null;
    target.contentView = null;

    view2131297009.setOnClickListener(null);
    view2131297009 = null;
    view2131297046.setOnClickListener(null);
    view2131297046 = null;
  }
}
