/*
 * Connects TaxInfoEditActivity to its layout. The list view is assigned to contentLv. Clicks on
 * the submit view go to onViewClick through a DebouncingOnClickListener, which briefly ignores
 * further clicks after one is delivered. unbind clears the field and the click listener, and it
 * throws if called twice.
 */
package com.android.zhongzhi.activity.taxinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class TaxInfoEditActivity_ViewBinding implements Unbinder {
  private TaxInfoEditActivity target;

  private View submitView;

  @UiThread
  public TaxInfoEditActivity_ViewBinding(TaxInfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaxInfoEditActivity_ViewBinding(final TaxInfoEditActivity target, View source) {
    this.target = target;

    target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    // Only the submit view is kept, because unbind must detach its click listener; the list has no
    // listener to remove.
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    TaxInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLv = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
