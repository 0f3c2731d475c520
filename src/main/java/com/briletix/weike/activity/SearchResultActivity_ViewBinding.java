/*
 * Looks up the search result screen's views by id in source, stores them into the activity's
 * fields, and sends clicks on search, content and back to the activity's single onClick through
 * debounced listeners. The constructor does all the binding in one pass. unbind reverses it and
 * can run only once per binding, because it throws after target has been cleared.
 */
package com.briletix.weike.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briletix.weike.R;

/**
 * Binds SearchResultActivity. search, content and back all route to the same onClick.
 */
@SuppressWarnings("unchecked")
public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so that unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View viewSearch;

  private View viewContent;

  private View viewBack;

  public SearchResultActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, so a renamed id
    // fails at bind time rather than later on a null field.
    view = finder.findRequiredView(source, R.id.search_result_click, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search_result_click, "field 'search'", TextView.class);
    viewSearch = view;
    // Butter Knife's debouncing listener drops taps that arrive before its re-enable has run on
    // the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_result_content, "field 'content' and method 'onClick'");
    target.content = finder.castView(view, R.id.search_result_content, "field 'content'", TextView.class);
    viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mListView = finder.findRequiredViewAsType(source, R.id.search_result_listview, "field 'mListView'", ListView.class);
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
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search = null;
    target.content = null;
    target.mListView = null;
    target.refreshLayout = null;
    target.back = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewContent.setOnClickListener(null);
    viewContent = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
