/*
 * Binds InductionByNumActivity's code field and submit button from a root view, and routes the
 * button's clicks to onViewClick through a DebouncingOnClickListener. unbind clears both fields
 * and detaches the listener, and it may run only once.
 */
package com.android.zhongzhi.activity.induction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.flyco.roundview.RoundTextView;

public class InductionByNumActivity_ViewBinding implements Unbinder {
  private InductionByNumActivity target;

  private View view2131297077;

  @UiThread
  public InductionByNumActivity_ViewBinding(InductionByNumActivity target) {
    // With no root given, the activity window's decor view is searched, so binding has to happen
    // after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InductionByNumActivity_ViewBinding(final InductionByNumActivity target, View source) {
    this.target = target;

    View view;
    target.empNumEt = Utils.findRequiredViewAsType(source, R.id.et_emp_num, "field 'empNumEt'", EditText.class);
    // Required lookups throw at bind time if the layout lacks either id, with a message naming the
    // field and method involved.
    view = Utils.findRequiredView(source, R.id.tv_number, "field 'numberTv' and method 'onViewClick'");
    target.numberTv = Utils.castView(view, R.id.tv_number, "field 'numberTv'", RoundTextView.class);
    // Kept so unbind can remove the listener from this exact view.
    view2131297077 = view;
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
    InductionByNumActivity target = this.target;
    // The first unbind nulls target, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empNumEt = null;
    target.numberTv = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131297077.setOnClickListener(null);
    view2131297077 = null;
  }
}
