/*
 * Connects AllServiceEntryActivity's contentLv field to the R.id.lv_content view and clears it
 * again. The one-argument constructor searches the window's decor view. unbind may run once; a
 * second call throws IllegalStateException.
 */
package com.android.zhongzhi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.SuperListView;

public class AllServiceEntryActivity_ViewBinding implements Unbinder {
  private AllServiceEntryActivity target;

  @UiThread
  public AllServiceEntryActivity_ViewBinding(AllServiceEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllServiceEntryActivity_ViewBinding(AllServiceEntryActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a SuperListView, naming the field in the
    // message.
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", SuperListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllServiceEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLv = null;
  }
}
