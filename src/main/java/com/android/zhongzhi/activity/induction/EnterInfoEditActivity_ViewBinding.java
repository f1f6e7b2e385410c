/*
 * Binds the entry-info edit screen's views under a root view: the submit, delete and previous-step
 * views become both fields and click sources, two containers, the back image and the content list
 * are fields only, and save is a click source only. Every click source gets a debouncing listener
 * that forwards to onViewClick. unbind clears the seven fields and detaches the four listeners,
 * and it throws if called again.
 */
package com.android.zhongzhi.activity.induction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.flyco.roundview.RoundTextView;

public class EnterInfoEditActivity_ViewBinding implements Unbinder {
  private EnterInfoEditActivity target;

  /**
   * Holders for the four clickable views, kept only so unbind can remove their listeners.
   */
  private View view7f0901bc;

  private View view7f0901c5;

  private View view7f0901cd;

  private View view7f0901d6;

  @UiThread
  public EnterInfoEditActivity_ViewBinding(EnterInfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterInfoEditActivity_ViewBinding(final EnterInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // Submit is found once as a plain view, cast for the field, and the same instance receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'subTextView' and method 'onViewClick'");
    target.subTextView = Utils.castView(view, R.id.tv_submit, "field 'subTextView'", RoundTextView.class);
    view7f0901d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The submit and save containers are bound as plain views, so no type check is applied to
    // them.
    target.submitView = Utils.findRequiredView(source, R.id.ll_submit, "field 'submitView'");
    target.saveView = Utils.findRequiredView(source, R.id.ll_save, "field 'saveView'");
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'deleteTv' and method 'onViewClick'");
    target.deleteTv = Utils.castView(view, R.id.tv_delete, "field 'deleteTv'", TextView.class);
    view7f0901bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_previous_step, "field 'previousTv' and method 'onViewClick'");
    target.previousTv = Utils.castView(view, R.id.tv_previous_step, "field 'previousTv'", TextView.class);
    view7f0901cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.backImage = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backImage'", ImageView.class);
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", ListView.class);
    // Save has a click handler but no field, so only its holder references it.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClick'");
    view7f0901c5 = view;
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
    EnterInfoEditActivity target = this.target;
    // Guards against a second unbind after the target and holders have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subTextView = null;
    target.submitView = null;
    target.saveView = null;
    target.deleteTv = null;
    target.previousTv = null;
    target.backImage = null;
    target.contentLv = null;

    // Each listener is removed before its holder is nulled; reversing the order would dereference
    // null.
    view7f0901d6.setOnClickListener(null);
    view7f0901d6 = null;
    view7f0901bc.setOnClickListener(null);
    view7f0901bc = null;
    view7f0901cd.setOnClickListener(null);
    view7f0901cd = null;
    view7f0901c5.setOnClickListener(null);
    view7f0901c5 = null;
  }
}
