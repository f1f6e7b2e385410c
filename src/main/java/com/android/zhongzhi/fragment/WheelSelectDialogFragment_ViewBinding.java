/*
 * Connects the wheel dialog's layout views to WheelSelectDialogFragment's fields and routes clicks
 * on the root layout, the cancel text and the confirm text to onViewClick through debouncing
 * listeners. The constructor looks up and casts each required view and fails if the layout lacks
 * one. unbind undoes this by nulling the fragment's fields and clearing the three click listeners
 * it kept.
 */
package com.android.zhongzhi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.contrarywind.view.WheelView;

public class WheelSelectDialogFragment_ViewBinding implements Unbinder {
  private WheelSelectDialogFragment target;

  /**
   * These three view fields keep the clickable views so that unbind can detach their listeners.
   */
  private View view2131296678;

  private View view2131296974;

  private View view2131296986;

  @UiThread
  public WheelSelectDialogFragment_ViewBinding(final WheelSelectDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'rootLayout' and method 'onViewClick'");
    target.rootLayout = Utils.castView(view, R.id.ll_root, "field 'rootLayout'", LinearLayout.class);
    view2131296678 = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession, so a
    // fast double tap on confirm does not call onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'cancelTv' and method 'onViewClick'");
    target.cancelTv = Utils.castView(view, R.id.tv_cancel, "field 'cancelTv'", TextView.class);
    view2131296974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirm' and method 'onViewClick'");
    target.confirm = Utils.castView(view, R.id.tv_confirm, "field 'confirm'", TextView.class);
    view2131296986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The wheel only needs its field set. It gets no click listener.
    target.contentWv = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'contentWv'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WheelSelectDialogFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.cancelTv = null;
    target.confirm = null;
    target.contentWv = null;

    // Clearing the listeners drops the views' references to the anonymous listeners, which point
    // back to the fragment.
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131296974.setOnClickListener(null);
    view2131296974 = null;
    view2131296986.setOnClickListener(null);
    view2131296986 = null;
  }
}
