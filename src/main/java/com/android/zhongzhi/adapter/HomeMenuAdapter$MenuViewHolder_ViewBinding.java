/*
 * Binds the two views of a HomeMenuAdapter.MenuViewHolder. The constructor looks up the icon and
 * name views in the item view and assigns them to the holder's fields, and unbind clears them
 * again.
 */
package com.android.zhongzhi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class HomeMenuAdapter$MenuViewHolder_ViewBinding implements Unbinder {
  private HomeMenuAdapter.MenuViewHolder target;

  @UiThread
  public HomeMenuAdapter$MenuViewHolder_ViewBinding(HomeMenuAdapter.MenuViewHolder target, View source) {
    this.target = target;

    // This required lookup throws if the ID is absent or the view has another type, and the error
    // message names the field.
    target.menuIconIv = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'menuIconIv'", ImageView.class);
    target.menuNameTv = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'menuNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMenuAdapter.MenuViewHolder target = this.target;
    // unbind works only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuIconIv = null;
    target.menuNameTv = null;
  }
}
