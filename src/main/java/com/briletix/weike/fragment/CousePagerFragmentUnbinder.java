/*
 * Looks up the list view and refresh layout in source by id and stores them in a
 * CousePagerFragment; unbind sets both fields back to null. unbind works once: a second call finds
 * target null and throws IllegalStateException.
 */
package com.briletix.weike.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;
import com.briletix.weike.customeview.RefreshLayout;

public class CousePagerFragmentUnbinder<T extends CousePagerFragment> implements Unbinder {
  protected T target;

  public CousePagerFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mListView = finder.findRequiredViewAsType(source, R.id.couse_listview, "field 'mListView'", ListView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mListView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
