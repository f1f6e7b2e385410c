/*
 * Connects a TaxInfoEntryActivity to its views when constructed and disconnects them in unbind().
 * Every lookup uses Utils.findRequired…, which throws when an id is absent, so the constructor
 * needs the activity's layout already in place. The seven tappable rows are stored in clickViews
 * in CLICK_IDS order, and unbind walks that array instead of looking the views up again.
 */
package com.android.zhongzhi.activity.taxinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.CommonShowItem;

/**
 * Binds the two rows the nationality shows or hides, and routes the taps on all seven section rows
 * to TaxInfoEntryActivity.onViewClick.
 */
public class TaxInfoEntryActivity_ViewBinding implements Unbinder {
  /**
   * The order here sets each view's index in clickViews. The two rows also bound as fields appear
   * here too, so each gets both a field and a click listener.
   */
  private static final int[] CLICK_IDS = {R.id.rl_base_info, R.id.rl_employee_info, R.id.rl_contact_info,
      R.id.rl_bank_card_info, R.id.rl_others_info, R.id.rl_shareholders_investment_info, R.id.rl_foreign_special_info};

  private TaxInfoEntryActivity target;

  /**
   * Same length as CLICK_IDS; entry i holds the view for CLICK_IDS[i] until unbind clears it.
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public TaxInfoEntryActivity_ViewBinding(TaxInfoEntryActivity target) {
    // Binding against the decor view lets the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaxInfoEntryActivity_ViewBinding(final TaxInfoEntryActivity target, View source) {
    this.target = target;

    target.foreignSpecialInfoCsi = Utils.findRequiredViewAsType(source, R.id.rl_foreign_special_info, "field 'foreignSpecialInfoCsi'", CommonShowItem.class);
    target.othersInfoCsi = Utils.findRequiredViewAsType(source, R.id.rl_others_info, "field 'othersInfoCsi'", CommonShowItem.class);
    // DebouncingOnClickListener ignores repeat clicks that come before the next frame.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    }
  }

  /**
   * May be called only once, and a second call throws.
   */
  @CallSuper
  @Override
  public void unbind() {
    TaxInfoEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are touched, so a second unbind fails at the check above.
    this.target = null;

    target.foreignSpecialInfoCsi = null;
    target.othersInfoCsi = null;

    // Each listener captures target, so removing it keeps a later tap from reaching the released
    // activity.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
