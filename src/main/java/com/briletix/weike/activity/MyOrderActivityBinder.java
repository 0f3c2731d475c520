/*
 * Binds the order list and refresh layout of a MyOrderActivity by resource ID and clears them in
 * unbind. No click handlers are attached, so the binder holds only the target reference. unbind
 * nulls that reference, so a second call throws.
 */
package com.briletix.weike.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;
import com.briletix.weike.customeview.RefreshLayout;

public class MyOrderActivityBinder<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  public MyOrderActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mListView = finder.findRequiredViewAsType(source, R.id.my_order_listview, "field 'mListView'", ListView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The local copy lets the check and the clearing below use one read of the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
