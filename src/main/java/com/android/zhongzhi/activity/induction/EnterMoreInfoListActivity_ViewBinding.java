/*
 * Connects EnterMoreInfoListActivity to its layout: the constructor looks up the submit button,
 * the recycler list, the previous-step text and the back image under a root view and stores them
 * in the activity's fields. Both clickable views forward taps to the activity's onViewClick. The
 * two clickable views are also kept in this object so that unbind() can detach their listeners.
 * unbind() also nulls the activity's fields and may run at most once.
 */
package com.android.zhongzhi.activity.induction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.flyco.roundview.RoundTextView;

public class EnterMoreInfoListActivity_ViewBinding implements Unbinder {
  private EnterMoreInfoListActivity target;

  private View view2131297132;

  private View view2131297092;

  @UiThread
  public EnterMoreInfoListActivity_ViewBinding(EnterMoreInfoListActivity target) {
    // With only the activity given, the window's decor view becomes the root that every lookup
    // searches.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterMoreInfoListActivity_ViewBinding(final EnterMoreInfoListActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a missing view fails with a readable
    // message.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'subTextView' and method 'onViewClick'");
    target.subTextView = Utils.castView(view, R.id.tv_submit, "field 'subTextView'", RoundTextView.class);
    view2131297132 = view;
    // A debouncing listener stops a rapid double tap from reaching onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_previous_step, "field 'previousTv' and method 'onViewClick'");
    target.previousTv = Utils.castView(view, R.id.tv_previous_step, "field 'previousTv'", TextView.class);
    view2131297092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.backImage = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterMoreInfoListActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subTextView = null;
    target.mRecyclerView = null;
    target.previousTv = null;
    target.backImage = null;

    view2131297132.setOnClickListener(null);
    view2131297132 = null;
    view2131297092.setOnClickListener(null);
    view2131297092 = null;
  }
}
