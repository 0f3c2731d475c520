/*
 * Binds TeacherSearchResultActivity's search and content labels, back button, result list, swipe
 * refresh layout, empty view and list header. Clicks on the first three go to the activity's
 * onClick. Those three views are kept in private fields so unbind can detach their listeners after
 * nulling the seven activity fields. A second unbind throws.
 */
package com.briletix.weike.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.briletix.weike.R;
import com.briletix.weike.customeview.RecyclerViewEmptySupport;

@SuppressWarnings("unchecked")
public class TeacherSearchResultActivityBinding<T extends TeacherSearchResultActivity> implements Unbinder {
  protected T target;

  private View viewSearch;

  private View viewContent;

  private View viewBack;

  public TeacherSearchResultActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.search_result_click, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search_result_click, "field 'search'", TextView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // content is a TextView that is also clickable, so like the search label it goes through
    // findRequiredView and castView rather than the one-step typed lookup.
    view = finder.findRequiredView(source, R.id.search_result_content, "field 'content' and method 'onClick'");
    target.content = finder.castView(view, R.id.search_result_content, "field 'content'", TextView.class);
    viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.search_result_recycleview, "field 'recyclerView'", RecyclerViewEmptySupport.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // emptyView uses findRequiredView without a type check, so any View class at R.id.empty is
    // accepted.
    target.emptyView = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    // The typed lookup throws if the view at R.id.header is not a RecyclerViewHeader.
    target.header = finder.findRequiredViewAsType(source, R.id.header, "field 'header'", RecyclerViewHeader.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Without this check, a repeated call would throw a NullPointerException at viewSearch, which
    // the first call nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search = null;
    target.content = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.back = null;
    target.emptyView = null;
    target.header = null;

    // Listeners are removed after the fields are nulled. This works only because these private
    // references are separate from the target's fields.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewContent.setOnClickListener(null);
    viewContent = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
