/*
 * Binds LoginActivity's three TextView fields from a view tree and wires clicks on two of them to
 * onViewClick through debouncing listeners. The one-argument constructor searches the window's
 * decor view. Each lookup throws if its id is missing or has the wrong type. unbind nulls the
 * fields and listeners and can run only once.
 */
package com.android.zhongzhi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These references are kept so unbind can remove the click listeners it set.
   */
  private View registerClickView;

  private View switchLoginClickView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'registerTv' and method 'onViewClick'");
    target.registerTv = Utils.castView(view, R.id.tv_ok, "field 'registerTv'", TextView.class);
    registerClickView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before onViewClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.topTipTv = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'topTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_switch_login_type, "field 'switchLoginTv' and method 'onViewClick'");
    target.switchLoginTv = Utils.castView(view, R.id.tv_switch_login_type, "field 'switchLoginTv'", TextView.class);
    switchLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerTv = null;
    target.topTipTv = null;
    target.switchLoginTv = null;

    registerClickView.setOnClickListener(null);
    registerClickView = null;
    switchLoginClickView.setOnClickListener(null);
    switchLoginClickView = null;
  }
}
