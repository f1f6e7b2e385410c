/*
 * Connects CommonShowItem's annotated fields to child views found by id inside a source view, in
 * the form ButterKnife.bind expects. The constructor fills every field. unbind nulls them all and
 * clears the stored target, so a second unbind throws IllegalStateException.
 */
package com.android.zhongzhi.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class CommonShowItem_ViewBinding implements Unbinder {
  private CommonShowItem target;

  @UiThread
  public CommonShowItem_ViewBinding(CommonShowItem target) {
    // The row is its own view tree, so it serves both as the target and as the source searched for
    // ids.
    this(target, target);
  }

  @UiThread
  public CommonShowItem_ViewBinding(CommonShowItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type. Any layout change must keep these ids and classes.
    target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.ll_item_layout, "field 'mItemLayout'", LinearLayout.class);
    target.mThemeIcon = Utils.findRequiredViewAsType(source, R.id.item_mThemeIcon, "field 'mThemeIcon'", ImageView.class);
    target.mThemeInfoTv = Utils.findRequiredViewAsType(source, R.id.item_mThemeInfo, "field 'mThemeInfoTv'", TextView.class);
    target.mSecondLevelInfoTv = Utils.findRequiredViewAsType(source, R.id.item_second_level_info, "field 'mSecondLevelInfoTv'", TextView.class);
    target.mThemeDesc = Utils.findRequiredViewAsType(source, R.id.item_mThemeDesc, "field 'mThemeDesc'", TextView.class);
    // The divider is looked up as a plain View, so any view class works for this id.
    target.mThemeLine = Utils.findRequiredView(source, R.id.item_mThemeLine, "field 'mThemeLine'");
    target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.item_mItemArrow, "field 'mArrowIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonShowItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemLayout = null;
    target.mThemeIcon = null;
    target.mThemeInfoTv = null;
    target.mSecondLevelInfoTv = null;
    target.mThemeDesc = null;
    target.mThemeLine = null;
    target.mArrowIv = null;
  }
}
