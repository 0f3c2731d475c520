/*
 * Looks up the single expandable list of a MyOfflineCourseDetailActivity and stores it on the
 * activity, and unbind sets it back to null. There are no listeners, so nothing else is held.
 */
package com.briletix.weike.activity;

import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;

public class MyOfflineCourseDetailActivityBinder<T extends MyOfflineCourseDetailActivity> implements Unbinder {
  protected T target;

  public MyOfflineCourseDetailActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.expandableListView = finder.findRequiredViewAsType(source, R.id.my_offline_detail_expandable_listview, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only expandableListView is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandableListView = null;

    this.target = null;
  }
}
