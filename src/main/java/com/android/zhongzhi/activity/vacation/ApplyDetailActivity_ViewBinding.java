/*
 * Connects ApplyDetailActivity's annotated view fields to the views in its layout and routes
 * clicks on the re-apply button to onViewClick. The constructor looks up each id under the given
 * root and assigns it to the matching field. unbind reverses this by nulling every field and
 * removing the click listener, and may run only once.
 */
package com.android.zhongzhi.activity.vacation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.CircleImageView;
import com.android.zhongzhi.widget.HorizontalListView;
import com.android.zhongzhi.widget.MaxHeightListView;
import com.flyco.roundview.RoundTextView;

public class ApplyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ApplyDetailActivity target;

  /**
   * Re-apply button kept here so unbind can remove its click listener.
   */
  private View view2131296953;

  /**
   * Uses the window's decor view as the root, so it must be called after the activity's content
   * view is set.
   */
  @UiThread
  public ApplyDetailActivity_ViewBinding(ApplyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyDetailActivity_ViewBinding(final ApplyDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the string names the field in that error message.
    target.portraitCiv = Utils.findRequiredViewAsType(source, R.id.civ_portrait, "field 'portraitCiv'", CircleImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameTv'", TextView.class);
    target.leaveNameTv = Utils.findRequiredViewAsType(source, R.id.tv_leave_name, "field 'leaveNameTv'", TextView.class);
    target.startEndTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_start_and_end_date, "field 'startEndTimeTv'", TextView.class);
    target.compensationLayout = Utils.findRequiredViewAsType(source, R.id.ll_compensation, "field 'compensationLayout'", LinearLayout.class);
    target.mealsLayout = Utils.findRequiredViewAsType(source, R.id.ll_meals, "field 'mealsLayout'", LinearLayout.class);
    target.compensationTv = Utils.findRequiredViewAsType(source, R.id.tv_compensation, "field 'compensationTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'remarkTv'", TextView.class);
    target.attachLayout = Utils.findRequiredViewAsType(source, R.id.ll_attach, "field 'attachLayout'", LinearLayout.class);
    target.noAttachTv = Utils.findRequiredViewAsType(source, R.id.tv_no_attach, "field 'noAttachTv'", TextView.class);
    target.attachlv = Utils.findRequiredViewAsType(source, R.id.hlv_attach, "field 'attachlv'", HorizontalListView.class);
    target.preparePeopLayout = Utils.findRequiredViewAsType(source, R.id.ll_prepare_people, "field 'preparePeopLayout'", LinearLayout.class);
    target.preparePeopTv = Utils.findRequiredViewAsType(source, R.id.tv_prepare_people, "field 'preparePeopTv'", TextView.class);
    target.sendCopyTv = Utils.findRequiredViewAsType(source, R.id.tv_send_copy, "field 'sendCopyTv'", TextView.class);
    target.approvalHisLv = Utils.findRequiredViewAsType(source, R.id.lv_aprv_his, "field 'approvalHisLv'", MaxHeightListView.class);
    // Looked up once and used both for the field and for the click binding.
    view = Utils.findRequiredView(source, R.id.tv_apply_again, "field 'applyAgainRtv' and method 'onViewClick'");
    target.applyAgainRtv = Utils.castView(view, R.id.tv_apply_again, "field 'applyAgainRtv'", RoundTextView.class);

    view2131296953  = view;
    // DebouncingOnClickListener drops a click that follows another in quick succession, so rapid
    // double taps reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.mealsTv = Utils.findRequiredViewAsType(source, R.id.tv_meals, "field 'mealsTv'", TextView.class);
  }

  /**
   * Throws IllegalStateException on a second call; otherwise nulls every bound field so the
   * activity no longer holds its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ApplyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portraitCiv = null;
    target.userNameTv = null;
    target.leaveNameTv = null;
    target.startEndTimeTv = null;
    target.compensationLayout = null;
    target.mealsLayout = null;
    target.compensationTv = null;
    target.remarkTv = null;
    target.attachLayout = null;
    target.noAttachTv = null;
    target.attachlv = null;
    target.preparePeopLayout = null;
    target.preparePeopTv = null;
    target.sendCopyTv = null;
    target.approvalHisLv = null;
    target.applyAgainRtv = null;
    target.mealsTv = null;

    // Detaching the listener removes its reference to the activity.
    view2131296953.setOnClickListener(null);
    view2131296953 = null;

  }
}
