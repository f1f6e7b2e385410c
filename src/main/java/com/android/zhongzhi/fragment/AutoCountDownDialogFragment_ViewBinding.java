/*
 * Binds the dialog's four views by id and routes close-button clicks to onViewClick; unbind undoes
 * all of this.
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

public class AutoCountDownDialogFragment_ViewBinding implements Unbinder {
  private AutoCountDownDialogFragment target;

  private View closeBtnView;

  @UiThread
  public AutoCountDownDialogFragment_ViewBinding(final AutoCountDownDialogFragment target, View source) {
    this.target = target;

    View view;
    // The description strings are used only in the error raised when the id is missing or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_close_btn, "field 'closeIv' and method 'onViewClick'");
    target.closeIv = Utils.castView(view, R.id.iv_close_btn, "field 'closeIv'", ImageView.class);
    closeBtnView = view;
    // The debouncing listener ignores further clicks until it resets, which limits rapid repeated
    // taps on the close button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.contentIcon = Utils.findRequiredViewAsType(source, R.id.iv_content_icon, "field 'contentIcon'", ImageView.class);
    target.contentTipTv = Utils.findRequiredViewAsType(source, R.id.tv_content_tip, "field 'contentTipTv'", TextView.class);
    target.countDownDescTv = Utils.findRequiredViewAsType(source, R.id.tv_auto_count_down_desc, "field 'countDownDescTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoCountDownDialogFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIv = null;
    target.contentIcon = null;
    target.contentTipTv = null;
    target.countDownDescTv = null;

    // Clearing the listener drops its reference to target, so the view no longer holds on to the
    // fragment.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
