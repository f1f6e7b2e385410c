/*
 * Connects twelve view fields of GPSSignFragment to views found by id in an inflated layout, and
 * wires two click sources. Both the address text and the sign button layout send clicks to the
 * same handleClick method, which receives the clicked view and must tell them apart from it. Only
 * those two views are kept in private fields, so unbind can detach their listeners after nulling
 * every bound field. unbind throws if the bindings were already cleared.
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
import com.baidu.mapapi.map.MapView;

public class GPSSignFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses the null to detect a repeated call.
   */
  private GPSSignFragment target;

  /**
   * Reference to the address text view, kept only so unbind can clear its click listener.
   */
  private View view2131296791;

  /**
   * Reference to the sign button layout, kept for the same reason as the field above.
   */
  private View view2131296792;

  @UiThread
  public GPSSignFragment_ViewBinding(final GPSSignFragment target, View source) {
    this.target = target;

    View view;
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.tv_inner_sign_date_week, "field 'weekTv'", TextView.class);
    target.dateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_inner_sign_date_time, "field 'dateTimeTv'", TextView.class);
    // The address view is both a field and a click source, so it is looked up once, cast for the
    // field, and the same reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_inner_sign_address, "field 'addressTv' and method 'handleClick'");
    target.addressTv = Utils.castView(view, R.id.tv_inner_sign_address, "field 'addressTv'", TextView.class);
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    target.signFragLayout = Utils.findRequiredViewAsType(source, R.id.ll_sign_layout, "field 'signFragLayout'", LinearLayout.class);
    target.signBtnHintTv = Utils.findRequiredViewAsType(source, R.id.tv_sign_btn, "field 'signBtnHintTv'", TextView.class);
    target.allSingLayout = Utils.findRequiredViewAsType(source, R.id.ll_sign_info_layout, "field 'allSingLayout'", LinearLayout.class);
    target.noResultTv = Utils.findRequiredViewAsType(source, R.id.tv_sign_no_result, "field 'noResultTv'", TextView.class);
    target.clockTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time_clock, "field 'clockTimeTv'", TextView.class);
    target.infoAndClockLayout = Utils.findRequiredViewAsType(source, R.id.ll_sign_info_and_clock_layout, "field 'infoAndClockLayout'", LinearLayout.class);
    // The type check is made against MapView from the imported Baidu map package, so the layout
    // must declare that class for this id.
    target.signMapView = Utils.findRequiredViewAsType(source, R.id.map_view_sign, "field 'signMapView'", MapView.class);
    target.clockTipTv = Utils.findRequiredViewAsType(source, R.id.tv_clock_tip, "field 'clockTipTv'", TextView.class);
    target.locateAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_locate_address, "field 'locateAddressTv'", TextView.class);
    // The sign button layout only needs its click handler, so no fragment field receives this
    // view.
    view = Utils.findRequiredView(source, R.id.ll_sign_btn_layout, "method 'handleClick'");
    view2131296792 = view;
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
    GPSSignFragment target = this.target;
    // Checking before nulling makes a second unbind fail with this exception rather than
    // dereferencing null listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekTv = null;
    target.dateTimeTv = null;
    target.addressTv = null;
    target.signFragLayout = null;
    target.signBtnHintTv = null;
    target.allSingLayout = null;
    target.noResultTv = null;
    target.clockTimeTv = null;
    target.infoAndClockLayout = null;
    target.signMapView = null;
    target.clockTipTv = null;
    target.locateAddressTv = null;

    // Both click listeners are removed before their references are dropped, so neither view keeps
    // calling handleClick on a fragment that has been unbound.
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
  }
}
