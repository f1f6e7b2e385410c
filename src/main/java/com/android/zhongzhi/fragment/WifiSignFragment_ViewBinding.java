/*
 * Connects WifiSignFragment's fields to views in its layout, and clicks on the sign button layout
 * to handleClick. The constructor looks up each view by id and throws if one is missing or has the
 * wrong type. It also keeps the button layout so that its listener can be removed later. unbind
 * clears every field, removes that listener, and works once per instance.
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

/**
 * Binds nine WifiSignFragment views. The sign button layout has no field; it only calls
 * handleClick.
 */
public class WifiSignFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads a null here as a second call.
   */
  private WifiSignFragment target;

  /**
   * Kept only so that unbind can remove the click listener set in the constructor.
   */
  private View view2131296792;

  @UiThread
  public WifiSignFragment_ViewBinding(final WifiSignFragment target, View source) {
    this.target = target;

    View view;
    target.clockTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time_clock, "field 'clockTimeTv'", TextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.tv_inner_sign_date_week, "field 'weekTv'", TextView.class);
    target.dateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_inner_sign_date_time, "field 'dateTimeTv'", TextView.class);
    target.wifiName = Utils.findRequiredViewAsType(source, R.id.tv_inner_sign_wifi_name, "field 'wifiName'", TextView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tv_sign_wifi_tip, "field 'tipTv'", TextView.class);
    target.noResultTv = Utils.findRequiredViewAsType(source, R.id.tv_sign_no_result, "field 'noResultTv'", TextView.class);
    target.signBtnHintTv = Utils.findRequiredViewAsType(source, R.id.tv_sign_btn, "field 'signBtnHintTv'", TextView.class);
    target.allSingLayout = Utils.findRequiredViewAsType(source, R.id.ll_sign_info_layout, "field 'allSingLayout'", LinearLayout.class);
    target.signFragLayout = Utils.findRequiredViewAsType(source, R.id.ll_sign_layout, "field 'signFragLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_sign_btn_layout, "method 'handleClick'");
    view2131296792 = view;
    // DebouncingOnClickListener filters repeated rapid clicks before calling doClick, so a double
    // tap does not start two sign attempts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiSignFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clockTimeTv = null;
    target.weekTv = null;
    target.dateTimeTv = null;
    target.wifiName = null;
    target.tipTv = null;
    target.noResultTv = null;
    target.signBtnHintTv = null;
    target.allSingLayout = null;
    target.signFragLayout = null;

    // The anonymous listener holds target, so removing it lets the fragment be collected after
    // unbind.
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
  }
}
