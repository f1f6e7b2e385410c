/*
 * Wires SelectPersonActivity's view fields and event methods to its layout and undoes the wiring
 * on unbind. The constructor finds each required view and assigns five fields. It forwards
 * after-text changes, item clicks and the two button clicks to the activity. It keeps each view
 * that got a listener, so unbind can detach exactly what was attached.
 */
package com.android.zhongzhi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.SideBar;

/**
 * ButterKnife binding for {@link com.android.zhongzhi.activity.SelectPersonActivity}.
 */
public class SelectPersonActivity_ViewBinding implements Unbinder {
  private SelectPersonActivity target;

  private View searchEtView;
  private TextWatcher searchEtTextWatcher;
  private View personListView;
  private View cancelView;
  private View okView;

  @UiThread
  public SelectPersonActivity_ViewBinding(SelectPersonActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up in the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPersonActivity_ViewBinding(final SelectPersonActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_search_person, "field 'searchEt' and method 'afterSearchTextChanged'");
    target.searchEt = Utils.castView(view, R.id.et_search_person, "field 'searchEt'", EditText.class);
    searchEtView = view;
    // Only afterTextChanged forwards; the other two callbacks are empty, so the activity sees each
    // edit once, after it is applied.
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
    // The item listener passes the ListView's position straight through, header rows included.
    view = Utils.findRequiredView(source, R.id.lv_person, "field 'personListView' and method 'OnItemClick'");
    target.personListView = Utils.castView(view, R.id.lv_person, "field 'personListView'", ListView.class);
    personListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.OnItemClick(parent, itemView, position, id);
      }
    });
    target.resultNumTipTv = Utils.findRequiredViewAsType(source, R.id.tv_person_result_num_tip, "field 'resultNumTipTv'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.person_side_bar, "field 'sideBar'", SideBar.class);
    target.overLayTv = Utils.findRequiredViewAsType(source, R.id.tv_select_key_overlay, "field 'overLayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rll_cancel, "method 'onClick'");
    cancelView = view;
    // Debounced, so clicks landing in the same main-thread frame reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Cancel and OK share target.onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rll_ok, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPersonActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first; then each listener is removed from its saved view, so later
    // edits or clicks no longer reach the released activity.
    target.searchEt = null;
    target.personListView = null;
    target.resultNumTipTv = null;
    target.sideBar = null;
    target.overLayTv = null;

    ((TextView) searchEtView).removeTextChangedListener(searchEtTextWatcher);
    searchEtTextWatcher = null;
    searchEtView = null;
    ((AdapterView<?>) personListView).setOnItemClickListener(null);
    personListView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
