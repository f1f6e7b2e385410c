/*
 * Binds the view fields of an ApprovalDetailActivity to the widgets in its layout and sends clicks
 * on three views to the activity's onViewClick. The constructor must run after the layout is set.
 * Every lookup uses ButterKnife's required-view helpers, which throw when an id is missing or the
 * widget has the wrong type. The one-argument form searches from the window's decor view. The
 * three clickable views are kept in fields so that unbind can detach their listeners. Unbind then
 * clears the activity's fields and may run only once.
 */
package com.android.zhongzhi.activity.vacation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.CircleImageView;
import com.android.zhongzhi.widget.HorizontalListView;
import com.android.zhongzhi.widget.MaxHeightListView;

public class ApprovalDetailActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled. Unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private ApprovalDetailActivity target;

  /**
   * The clickable views are held here and in the next two fields only so that unbind can remove
   * their click listeners later.
   */
  private View view2131296547;

  private View view2131296831;

  private View view2131296827;

  @UiThread
  public ApprovalDetailActivity_ViewBinding(ApprovalDetailActivity target) {
    // The decor view is the root of the activity's whole window, so any id in the content layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalDetailActivity_ViewBinding(final ApprovalDetailActivity target, View source) {
    this.target = target;

    View view;
    // The menu icon is both a field and a click target, so it is found once with findRequiredView
    // and then cast, instead of using findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.iv_ok, "field 'menuIv' and method 'onViewClick'");
    target.menuIv = Utils.castView(view, R.id.iv_ok, "field 'menuIv'", ImageView.class);
    view2131296547 = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread, so a fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.portraitCiv = Utils.findRequiredViewAsType(source, R.id.civ_portrait, "field 'portraitCiv'", CircleImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameTv'", TextView.class);
    target.leaveNameTv = Utils.findRequiredViewAsType(source, R.id.tv_leave_name, "field 'leaveNameTv'", TextView.class);
    target.startEndTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_start_and_end_date, "field 'startEndTimeTv'", TextView.class);
    target.compensationLayout = Utils.findRequiredViewAsType(source, R.id.ll_compensation, "field 'compensationLayout'", LinearLayout.class);
    target.mealsLayout = Utils.findRequiredViewAsType(source, R.id.ll_meals, "field 'mealsLayout'", LinearLayout.class);
    target.compensationTv = Utils.findRequiredViewAsType(source, R.id.tv_compensation, "field 'compensationTv'", TextView.class);
    target.mealsTv = Utils.findRequiredViewAsType(source, R.id.tv_meals, "field 'mealsTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'remarkTv'", TextView.class);
    target.attachLayout = Utils.findRequiredViewAsType(source, R.id.ll_attach, "field 'attachLayout'", LinearLayout.class);
    target.noAttachTv = Utils.findRequiredViewAsType(source, R.id.tv_no_attach, "field 'noAttachTv'", TextView.class);
    target.attachlv = Utils.findRequiredViewAsType(source, R.id.hlv_attach, "field 'attachlv'", HorizontalListView.class);
    target.preparePeopLayout = Utils.findRequiredViewAsType(source, R.id.ll_prepare_people, "field 'preparePeopLayout'", LinearLayout.class);
    target.preparePeopTv = Utils.findRequiredViewAsType(source, R.id.tv_prepare_people, "field 'preparePeopTv'", TextView.class);
    target.sendCopyTv = Utils.findRequiredViewAsType(source, R.id.tv_send_copy, "field 'sendCopyTv'", TextView.class);
    target.approvalHisLv = Utils.findRequiredViewAsType(source, R.id.lv_aprv_his, "field 'approvalHisLv'", MaxHeightListView.class);
    target.approvalLayout = Utils.findRequiredViewAsType(source, R.id.ll_approval, "field 'approvalLayout'", LinearLayout.class);
    target.approvalRemarkEt = Utils.findRequiredViewAsType(source, R.id.et_approval_remark, "field 'approvalRemarkEt'", EditText.class);
    // The disagree and agree rows are bound for clicks only. No field on the activity receives
    // them, so onViewClick must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.rll_disagree, "method 'onViewClick'");
    view2131296831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_agree, "method 'onViewClick'");
    view2131296827 = view;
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
    ApprovalDetailActivity target = this.target;
    // A second unbind fails here with an exception rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's widget fields are null, so any code in the activity that
    // runs after unbind must not use them.
    target.menuIv = null;
    target.portraitCiv = null;
    target.userNameTv = null;
    target.leaveNameTv = null;
    target.startEndTimeTv = null;
    target.compensationLayout = null;
    target.mealsLayout = null;
    target.compensationTv = null;
    target.mealsTv = null;
    target.remarkTv = null;
    target.attachLayout = null;
    target.noAttachTv = null;
    target.attachlv = null;
    target.preparePeopLayout = null;
    target.preparePeopTv = null;
    target.sendCopyTv = null;
    target.approvalHisLv = null;
    target.approvalLayout = null;
    target.approvalRemarkEt = null;

    // Each listener is removed before its field is cleared, because the field is the only
    // reference this object keeps to that view.
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
  }
}
