/*
 * Connects thirteen view fields of HomeNewFragment to views found by id in an inflated layout and
 * wires three listeners. The empty nationality text and the message layout both send clicks to
 * onViewClick, and news list item clicks go to onItemClick. The three views with listeners are
 * kept in private fields so that unbind can detach them after nulling every bound field. The
 * constructor binds once, and a second unbind throws.
 */
package com.android.zhongzhi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.view.banner.Banner;
import com.android.zhongzhi.widget.BaseSwipeRefreshLayout;
import com.android.zhongzhi.widget.MaxHeightListView;

public class HomeNewFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the bindings are already cleared.
   */
  private HomeNewFragment target;

  /**
   * Reference to the empty nationality text view, kept for unbind.
   */
  private View view2131296971;

  /**
   * Reference to the news list, kept so unbind can clear its item click listener.
   */
  private View view895;

  /**
   * Reference to the message layout, kept for unbind.
   */
  private View view2131296840;

  @UiThread
  public HomeNewFragment_ViewBinding(final HomeNewFragment target, View source) {
    this.target = target;

    View view;
    target.homeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_swipe_refresh_layout, "field 'homeRefreshLayout'", BaseSwipeRefreshLayout.class);
    target.menuRv = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'menuRv'", RecyclerView.class);
    // One lookup serves both the field and the click source, and onViewClick must branch on the
    // view id because the message layout calls it too.
    view = Utils.findRequiredView(source, R.id.tv_empty_nationality, "field 'emptyNationalityTv' and method 'onViewClick'");
    target.emptyNationalityTv = Utils.castView(view, R.id.tv_empty_nationality, "field 'emptyNationalityTv'", TextView.class);
    view2131296971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.selfApplyLayout = Utils.findRequiredViewAsType(source, R.id.ll_self_apply, "field 'selfApplyLayout'", LinearLayout.class);
    // The cast checks against MaxHeightListView, so a layout that declares a plain ListView for
    // this id fails at bind time.
    target.selfApplyLv = Utils.findRequiredViewAsType(source, R.id.lv_self_apply, "field 'selfApplyLv'", MaxHeightListView.class);
    target.emptySelfApplyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_self_apply, "field 'emptySelfApplyLayout'", LinearLayout.class);
    target.waitApprovalFormLayout = Utils.findRequiredViewAsType(source, R.id.ll_wait_approval, "field 'waitApprovalFormLayout'", LinearLayout.class);
    target.waitApprovalFormLv = Utils.findRequiredViewAsType(source, R.id.lv_wait_approval_form, "field 'waitApprovalFormLv'", MaxHeightListView.class);
    target.emptyNeedApprovalLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_approval, "field 'emptyNeedApprovalLayout'", LinearLayout.class);
    // The news list gets an item click listener, not a plain click listener; the adapter view, row
    // view, position and row id are passed to the fragment unchanged.
    view = Utils.findRequiredView(source, R.id.list_view_news, "field 'newsListView' and method 'onItemClick'");
    target.newsListView = Utils.castView(view, R.id.list_view_news, "field 'newsListView'", MaxHeightListView.class);
    view895 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.newsLoopBanner = Utils.findRequiredViewAsType(source, R.id.news_loop_banner, "field 'newsLoopBanner'", Banner.class);
    // The message layout is bound as a RelativeLayout field and also sends its clicks to
    // onViewClick.
    view = Utils.findRequiredView(source, R.id.rL_message, "field 'messageContentRL' and method 'onViewClick'");
    target.messageContentRL = Utils.castView(view, R.id.rL_message, "field 'messageContentRL'", RelativeLayout.class);
    view2131296840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Bound last and given no listener, so only unbind touches it again, by nulling the field.
    target.unReadNumFlagIv = Utils.findRequiredViewAsType(source, R.id.iv_home_un_read_num_flag, "field 'unReadNumFlagIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewFragment target = this.target;
    // Checking before nulling turns a second unbind into this exception instead of a silent double
    // clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment holds no view references
    // after unbind.
    target.homeRefreshLayout = null;
    target.menuRv = null;
    target.emptyNationalityTv = null;
    target.selfApplyLayout = null;
    target.selfApplyLv = null;
    target.emptySelfApplyLayout = null;
    target.waitApprovalFormLayout = null;
    target.waitApprovalFormLv = null;
    target.emptyNeedApprovalLayout = null;
    target.newsListView = null;
    target.newsLoopBanner = null;
    target.messageContentRL = null;
    target.unReadNumFlagIv = null;

    view2131296971.setOnClickListener(null);
    view2131296971 = null;
    ((AdapterView<?>) view895).setOnItemClickListener(null);
    view895 = null;
    view2131296840.setOnClickListener(null);
    view2131296840 = null;
  }
}
