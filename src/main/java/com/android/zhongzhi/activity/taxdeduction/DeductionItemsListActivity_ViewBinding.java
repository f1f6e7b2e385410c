/*
 * Binds a DeductionItemsListActivity's views by resource id into six of its fields: the not-pass
 * reason banner, its text and close icon, an empty-result label, a list and an add button. Clicks
 * on the close icon and the add button go to the activity's onViewClick. The constructor does all
 * the binding, and unbind clears the fields and listeners, throwing if it is called a second time.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.flyco.roundview.RoundTextView;

public class DeductionItemsListActivity_ViewBinding implements Unbinder {
  private DeductionItemsListActivity target;

  /**
   * Both click fields exist so that unbind can remove the listeners.
   */
  private View closeReasonClick;

  private View addClick;

  @UiThread
  public DeductionItemsListActivity_ViewBinding(DeductionItemsListActivity target) {
    // Searches from the decor view, so any view in the window can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeductionItemsListActivity_ViewBinding(final DeductionItemsListActivity target,
      View source) {
    this.target = target;

    View view;
    target.reasonLayout = Utils.findRequiredViewAsType(source, R.id.ll_not_pass_reason, "field 'reasonLayout'", LinearLayout.class);
    target.reasonTv = Utils.findRequiredViewAsType(source, R.id.tv_not_pass_reason, "field 'reasonTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'closeReasonIv' and method 'onViewClick'");
    target.closeReasonIv = Utils.castView(view, R.id.iv_close, "field 'closeReasonIv'", ImageView.class);
    closeReasonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.noResultTv = Utils.findRequiredViewAsType(source, R.id.tv_noresult, "field 'noResultTv'", TextView.class);
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'addTv' and method 'onViewClick'");
    target.addTv = Utils.castView(view, R.id.tv_add, "field 'addTv'", RoundTextView.class);
    addClick = view;
    // Both listeners call the same onViewClick, so the activity has to tell the close icon and the
    // add button apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeductionItemsListActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reasonLayout = null;
    target.reasonTv = null;
    target.closeReasonIv = null;
    target.noResultTv = null;
    target.contentLv = null;
    target.addTv = null;

    // Removing the listeners drops the reference to the activity that each one captured.
    closeReasonClick.setOnClickListener(null);
    closeReasonClick = null;
    addClick.setOnClickListener(null);
    addClick = null;
  }
}
