/*
 * Connects a DeductionViewHolder to its row view. The constructor finds each required view by id,
 * casts it into the holder's field, and attaches click listeners to the expand and collapse
 * layouts that call expand() and collapse(). Those two views are kept in fields so that unbind can
 * detach their listeners. unbind clears every bound field and works only once.
 */
package com.android.zhongzhi.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.MaxHeightListView;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

public class DeductionViewHolder_ViewBinding implements Unbinder {
  private DeductionViewHolder target;

  /**
   * The expand layout, kept so that unbind can remove its click listener.
   */
  private View view2131296654;

  /**
   * The collapse layout, kept for the same reason as the expand layout.
   */
  private View view2131296632;

  @UiThread
  public DeductionViewHolder_ViewBinding(final DeductionViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type. The quoted field name
    // appears in the error.
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", MaxHeightListView.class);
    target.statusRtv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusRtv'", RoundTextView.class);
    target.statusMarkRtv = Utils.findRequiredViewAsType(source, R.id.rtv_status_mark, "field 'statusMarkRtv'", RoundTextView.class);
    target.optionsLayout = Utils.findRequiredViewAsType(source, R.id.rll_options, "field 'optionsLayout'", RoundLinearLayout.class);
    target.deprecateTv = Utils.findRequiredViewAsType(source, R.id.tv_deprecate, "field 'deprecateTv'", TextView.class);
    target.editTv = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'editTv'", TextView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'deleteTv'", TextView.class);
    // The expand view serves both as a field and as a click target, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.ll_expand, "field 'expandLayout' and method 'expand'");
    target.expandLayout = Utils.castView(view, R.id.ll_expand, "field 'expandLayout'", LinearLayout.class);
    view2131296654 = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap calls expand once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expand();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collapse, "field 'collapseLayout' and method 'collapse'");
    target.collapseLayout = Utils.castView(view, R.id.ll_collapse, "field 'collapseLayout'", LinearLayout.class);
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collapse();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeductionViewHolder target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLv = null;
    target.statusRtv = null;
    target.statusMarkRtv = null;
    target.optionsLayout = null;
    target.deprecateTv = null;
    target.editTv = null;
    target.deleteTv = null;
    target.expandLayout = null;
    target.collapseLayout = null;

    // Each listener is removed before the reference is dropped, so clicks after unbind no longer
    // reach the holder.
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
  }
}
