/*
 * Binds the five views of one person list row into a SelectPersonViewHolder and clears them again.
 * The constructor looks up each id inside the row view and stores it in the matching holder field.
 * A missing view, or one of another type, fails at that point. unbind nulls the same fields and
 * can run only once.
 */
package com.android.zhongzhi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.CircleImageView;

/**
 * ButterKnife binding for {@link SelectPersonActivity.SelectPersonViewHolder}.
 */
public class SelectPersonActivity$SelectPersonViewHolder_ViewBinding implements Unbinder {
  private SelectPersonActivity.SelectPersonViewHolder target;

  @UiThread
  public SelectPersonActivity$SelectPersonViewHolder_ViewBinding(SelectPersonActivity.SelectPersonViewHolder target,
      View source) {
    this.target = target;

    // The quoted descriptions are used only in the error raised when a view is missing or has the
    // wrong type.
    target.alphabetTv = Utils.findRequiredViewAsType(source, R.id.tv_alphabet, "field 'alphabetTv'", TextView.class);
    target.checkBtn = Utils.findRequiredViewAsType(source, R.id.rb_check_btn, "field 'checkBtn'", RadioButton.class);
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.civ_person_portrait, "field 'portraitIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'nameTv'", TextView.class);
    target.deptNameTv = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'deptNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPersonActivity.SelectPersonViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the holder's fields are released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alphabetTv = null;
    target.checkBtn = null;
    target.portraitIv = null;
    target.nameTv = null;
    target.deptNameTv = null;
  }
}
