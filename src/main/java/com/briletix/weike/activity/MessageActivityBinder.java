/*
 * Fills a MessageActivity's list, top bar and refresh layout fields from the views with the
 * matching IDs, and unbind sets them back to null. No click handling is set up, so no View
 * references are kept here.
 */
package com.briletix.weike.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;
import com.briletix.weike.customeview.RefreshLayout;
import com.briletix.weike.customeview.SimpleTopBarLayout;

public class MessageActivityBinder<T extends MessageActivity> implements Unbinder {
  protected T target;

  public MessageActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mListView = finder.findRequiredViewAsType(source, R.id.message_listview, "field 'mListView'", ListView.class);
    target.topbarLayout = finder.findRequiredViewAsType(source, R.id.top_bar, "field 'topbarLayout'", SimpleTopBarLayout.class);
    // R.id.refresh is also looked up by the order binder. Within this source, the view found must
    // be a RefreshLayout or the lookup throws.
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.topbarLayout = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
