/*
 * Connects UpdateFragment's fields to its layout views by id and routes clicks on the update
 * button and close icon to onViewClick through debouncing listeners. The two clickable views are
 * kept so that unbind can remove their listeners and clear the fragment fields; a second unbind
 * throws.
 */
package com.android.zhongzhi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.flyco.roundview.RoundTextView;

public class UpdateFragment_ViewBinding implements Unbinder {
  private UpdateFragment target;

  /**
   * View found for R.id.rtv_update, kept for unbind.
   */
  private View view2131296848;

  /**
   * View found for R.id.iv_close, kept for unbind.
   */
  private View view2131296529;

  @UiThread
  public UpdateFragment_ViewBinding(final UpdateFragment target, View source) {
    this.target = target;

    View view;
    target.topTipTv = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'topTipTv'", TextView.class);
    // Found as a plain View first because it is both a field and a click target; castView then
    // checks that it is a RoundTextView.
    view = Utils.findRequiredView(source, R.id.rtv_update, "field 'updateRtv' and method 'onViewClick'");
    target.updateRtv = Utils.castView(view, R.id.rtv_update, "field 'updateRtv'", RoundTextView.class);
    view2131296848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'versionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'closeIv' and method 'onViewClick'");
    target.closeIv = Utils.castView(view, R.id.iv_close, "field 'closeIv'", ImageView.class);
    view2131296529 = view;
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
    UpdateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTipTv = null;
    target.updateRtv = null;
    target.versionTv = null;
    target.closeIv = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the released fragment.
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
  }
}
