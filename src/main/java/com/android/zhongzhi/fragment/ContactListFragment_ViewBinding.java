/*
 * Connects the fields of ContactListFragment to views in an inflated layout, and sends list item
 * clicks, search text edits and search button clicks to the fragment's handler methods. The
 * constructor looks up each view by id in source. It keeps the views that get listeners in private
 * fields so that unbind can later detach exactly those listeners and null every bound field. The
 * constructor runs once per binding, and unbind may succeed only once after it.
 */
package com.android.zhongzhi.fragment;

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

public class ContactListFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here marks the bindings as already
   * cleared.
   */
  private ContactListFragment target;

  private View view805;

  private View view2131296684;

  /**
   * The watcher instance is kept because removeTextChangedListener has to be given this same
   * object to remove it.
   */
  private TextWatcher view2131296684TextWatcher;

  private View view2131297085;

  @UiThread
  public ContactListFragment_ViewBinding(final ContactListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has a different type, so a
    // layout mismatch fails when binding rather than as a later null field.
    target.keyOverlayTv = Utils.findRequiredViewAsType(source, R.id.tv_select_key_overlay, "field 'keyOverlayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_contact, "field 'contactListView' and method 'onItemClick'");
    target.contactListView = Utils.castView(view, R.id.lv_contact, "field 'contactListView'", ListView.class);
    // This reference is held only for unbind, which needs the list to clear its item click
    // listener.
    view805 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.contact_side_bar, "field 'sideBar'", SideBar.class);
    view = Utils.findRequiredView(source, R.id.et_search_contact, "field 'searchEt' and method 'afterSearchTextChanged'");
    target.searchEt = Utils.castView(view, R.id.et_search_contact, "field 'searchEt'", EditText.class);
    view2131296684 = view;
    // Only afterTextChanged forwards to the fragment, so it receives the whole edited text once
    // per change; the other two callbacks do nothing.
    view2131296684TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterSearchTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131296684TextWatcher);
    target.resultNumTipTv = Utils.findRequiredViewAsType(source, R.id.tv_contact_result_num_tip, "field 'resultNumTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_btn, "method 'onClick'");
    view2131297085 = view;
    // The debouncing listener filters out rapid repeat clicks, so a quick double tap on the search
    // button does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListFragment target = this.target;
    // Reading target before nulling it means a second unbind call throws here instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyOverlayTv = null;
    target.contactListView = null;
    target.sideBar = null;
    target.searchEt = null;
    target.resultNumTipTv = null;

    ((AdapterView<?>) view805).setOnItemClickListener(null);
    view805 = null;
    ((TextView) view2131296684).removeTextChangedListener(view2131296684TextWatcher);
    view2131296684TextWatcher = null;
    view2131296684 = null;
    view2131297085.setOnClickListener(null);
    view2131297085 = null;
  }
}
