/*
 * Finds PersonManyInfoEditActivity's submit, delete, previous-step and save buttons, two container
 * views, a back image and a list, and sets them on its fields. Clicks on all four buttons go to
 * one onViewClick through debouncing listeners. The save button only gets a listener and is not
 * stored on the activity. unbind nulls each field it set and detaches all four listeners; running
 * it twice throws.
 */
package com.android.zhongzhi.activity.induction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.flyco.roundview.RoundTextView;

public class PersonManyInfoEditActivity_ViewBinding implements Unbinder {
  private PersonManyInfoEditActivity target;

  private View view2131297132;

  private View view2131297003;

  private View view2131297092;

  private View view2131297107;

  @UiThread
  public PersonManyInfoEditActivity_ViewBinding(PersonManyInfoEditActivity target) {
    // Defaults the search root to the window's decor view, so the content layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonManyInfoEditActivity_ViewBinding(final PersonManyInfoEditActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView throws if the view is not a
    // RoundTextView.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'subTextView' and method 'onViewClick'");
    target.subTextView = Utils.castView(view, R.id.tv_submit, "field 'subTextView'", RoundTextView.class);
    view2131297132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The two containers are stored as plain View with no cast and get no listener.
    target.submitView = Utils.findRequiredView(source, R.id.ll_submit, "field 'submitView'");
    target.saveView = Utils.findRequiredView(source, R.id.ll_save, "field 'saveView'");
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'deleteTv' and method 'onViewClick'");
    target.deleteTv = Utils.castView(view, R.id.tv_delete, "field 'deleteTv'", TextView.class);
    view2131297003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_previous_step, "field 'previousTv' and method 'onViewClick'");
    target.previousTv = Utils.castView(view, R.id.tv_previous_step, "field 'previousTv'", TextView.class);
    view2131297092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // backImage and contentLv are stored only; no click listener is attached to them here.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backImage'", ImageView.class);
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", ListView.class);
    // tv_save is looked up solely for its click handler, which is why unbind has no field to clear
    // for it.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClick'");
    view2131297107 = view;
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
    PersonManyInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared so that any later call hits the check above.
    this.target = null;

    target.subTextView = null;
    target.submitView = null;
    target.saveView = null;
    target.deleteTv = null;
    target.previousTv = null;
    target.backImage = null;
    target.contentLv = null;

    // Listeners are detached so the buttons no longer hold the activity through their anonymous
    // listeners.
    view2131297132.setOnClickListener(null);
    view2131297132 = null;
    view2131297003.setOnClickListener(null);
    view2131297003 = null;
    view2131297092.setOnClickListener(null);
    view2131297092 = null;
    view2131297107.setOnClickListener(null);
    view2131297107 = null;
  }
}
