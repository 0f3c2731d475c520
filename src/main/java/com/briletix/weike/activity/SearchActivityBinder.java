/*
 * Looks up SearchActivity's views in source through the Finder, stores them in the target's
 * fields, and wires four of them to the target's onClick; unbind undoes all of it. The constructor
 * must run before unbind. Unbind may run only once, since it leaves target null and a second call
 * throws.
 */
package com.briletix.weike.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briletix.weike.R;

/**
 * Binds SearchActivity's views. Four clickable views all call the one onClick, which has to
 * tell them apart by view id.
 */
@SuppressWarnings("unchecked")
public class SearchActivityBinder<T extends SearchActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared last in unbind, so a null here means the bindings are
   * already gone.
   */
  protected T target;

  /**
   * The clickable views are kept apart from the target's fields, so unbind can still detach their
   * listeners after it has nulled those fields.
   */
  private View viewSearch;

  private View viewBack;

  private View viewClear;

  private View viewClearHistory;

  public SearchActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Butterknife's required lookups throw when the id is missing or the view has another type;
    // the quoted text names the field in that error.
    target.hotGridView = finder.findRequiredViewAsType(source, R.id.search_hot_listview, "field 'hotGridView'", GridView.class);
    target.historyListView = finder.findRequiredViewAsType(source, R.id.search_history_listview, "field 'historyListView'", ListView.class);
    View view;
    // The view is found once and cast separately because the same view feeds both the field and
    // the click listener.
    view = finder.findRequiredView(source, R.id.search_click, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search_click, "field 'search'", TextView.class);
    viewSearch = view;
    // The debouncing listener drops a click that arrives before its posted re-enable has run, so a
    // quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchContent = finder.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", EditText.class);
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_clear, "field 'clear' and method 'onClick'");
    target.clear = finder.castView(view, R.id.search_clear, "field 'clear'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.initialView = finder.findRequiredViewAsType(source, R.id.search_view, "field 'initialView'", LinearLayout.class);
    target.resultListview = finder.findRequiredViewAsType(source, R.id.result_listview, "field 'resultListview'", ListView.class);
    view = finder.findRequiredView(source, R.id.search_clear_histoty, "field 'clearHistory' and method 'onClick'");
    target.clearHistory = finder.castView(view, R.id.search_clear_histoty, "field 'clearHistory'", TextView.class);
    viewClearHistory = view;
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

    target.hotGridView = null;
    target.historyListView = null;
    target.search = null;
    target.searchContent = null;
    target.back = null;
    target.clear = null;
    target.initialView = null;
    target.resultListview = null;
    target.clearHistory = null;

    // Removing the listeners drops their reference to target, so these views no longer keep the
    // activity reachable.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewClearHistory.setOnClickListener(null);
    viewClearHistory = null;

    this.target = null;
  }
}
