/*
 * Assigns InfoActivity's six view fields from the layout and clears them in unbind(). The avatar
 * is bound as a RoundImageView and the other five as TextView, so each layout view must be of that
 * type or the lookup throws. No click handler is bound here, since InfoActivity sets the save
 * listener itself. A second call to unbind() throws.
 */
package com.android.zhongzhi.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.view.RoundImageView;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target, View source) {
    this.target = target;

    // A missing id or wrong type raises an exception naming the field, so a layout change surfaces
    // at bind time rather than as a later NullPointerException.
    target.riv_mine_setting_info_icon = Utils.findRequiredViewAsType(source, R.id.riv_mine_setting_info_icon, "field 'riv_mine_setting_info_icon'", RoundImageView.class);
    target.et_mine_setting_info_name = Utils.findRequiredViewAsType(source, R.id.et_mine_setting_info_name, "field 'et_mine_setting_info_name'", TextView.class);
    target.et_mine_setting_info_phone = Utils.findRequiredViewAsType(source, R.id.et_mine_setting_info_phone, "field 'et_mine_setting_info_phone'", TextView.class);
    target.et_mine_setting_info_company = Utils.findRequiredViewAsType(source, R.id.et_mine_setting_info_company, "field 'et_mine_setting_info_company'", TextView.class);
    target.et_mine_setting_info_idnum = Utils.findRequiredViewAsType(source, R.id.et_mine_setting_info_idnum, "field 'et_mine_setting_info_idnum'", TextView.class);
    target.et_mine_setting_info_email = Utils.findRequiredViewAsType(source, R.id.et_mine_setting_info_email, "field 'et_mine_setting_info_email'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind() fails the null check above.
    this.target = null;

    target.riv_mine_setting_info_icon = null;
    target.et_mine_setting_info_name = null;
    target.et_mine_setting_info_phone = null;
    target.et_mine_setting_info_company = null;
    target.et_mine_setting_info_idnum = null;
    target.et_mine_setting_info_email = null;
  }
}
