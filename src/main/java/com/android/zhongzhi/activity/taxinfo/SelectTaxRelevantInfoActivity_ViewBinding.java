/*
 * Connects SelectTaxRelevantInfoActivity to its layout. The constructor finds the list, the
 * no-result layout and the search box under the given root view and assigns them to the activity's
 * fields. It also attaches a TextWatcher whose afterTextChanged calls afterSearchTextChanged.
 * unbind reverses this once, clearing the fields and removing the watcher; a second call throws
 * IllegalStateException.
 */
package com.android.zhongzhi.activity.taxinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class SelectTaxRelevantInfoActivity_ViewBinding implements Unbinder {
  private SelectTaxRelevantInfoActivity target;

  private View searchEtView;
  private TextWatcher searchEtTextWatcher;

  @UiThread
  public SelectTaxRelevantInfoActivity_ViewBinding(SelectTaxRelevantInfoActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTaxRelevantInfoActivity_ViewBinding(
      final SelectTaxRelevantInfoActivity target, View source) {
    this.target = target;

    target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", ListView.class);
    target.noresultLayout = Utils.findRequiredViewAsType(source, R.id.ll_noresult, "field 'noresultLayout'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the text listener. The description string is used in
    // the error raised when the id is not found.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'searchEt' and method 'afterSearchTextChanged'");
    target.searchEt = Utils.castView(view, R.id.et_search, "field 'searchEt'", EditText.class);
    // The view and the watcher are kept because unbind needs both to detach the listener.
    searchEtView = view;
    searchEtTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterSearchTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(searchEtTextWatcher);
  }

  @CallSuper
  @Override
  public void unbind() {
    SelectTaxRelevantInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLv = null;
    target.noresultLayout = null;
    target.searchEt = null;

    ((TextView) searchEtView).removeTextChangedListener(searchEtTextWatcher);
    searchEtTextWatcher = null;
    searchEtView = null;
  }
}
