/*
 * Connects FeedBackActivity's feedback field and save click to views in the layout, and undoes
 * both in unbind(). The constructor looks up each view by id and throws if one is missing or of
 * the wrong type. unbind() may run only once.
 */
package com.android.zhongzhi.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View view2131297107;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.et_mine_setting_feedback = Utils.findRequiredViewAsType(source, R.id.et_mine_setting_feedback, "field 'et_mine_setting_feedback'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClick'");
    view2131297107 = view;
    // The debouncing listener ignores rapid repeat clicks and forwards the rest to onViewClick.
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
    FeedBackActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_mine_setting_feedback = null;

    // Removing the listener stops the view from holding a reference back to the activity.
    view2131297107.setOnClickListener(null);
    view2131297107 = null;
  }
}
