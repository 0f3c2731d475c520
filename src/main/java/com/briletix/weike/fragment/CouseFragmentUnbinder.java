/*
 * Attaches the views of a course screen to fields of a CouseFragment and detaches them again. The
 * constructor looks up each view by id in source and stores it into the fragment. For the four
 * tappable views it also installs a debouncing click listener that forwards to the fragment's
 * single onClick. unbind clears those fields and listeners; it works once per instance, and a
 * second call throws because target is already null.
 */
package com.briletix.weike.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briletix.weike.R;
import com.briletix.weike.customeview.RefreshLayout;

public class CouseFragmentUnbinder<T extends CouseFragment> implements Unbinder {
  protected T target;

  /**
   * The unbinder keeps its own reference to each clickable view so unbind can still detach the
   * listener after the matching field on the target has been set to null.
   */
  private View searchView;

  private View cartView;

  private View gradeView;

  private View subjectView;

  public CouseFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.couse_search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.couse_search, "field 'search'", TextView.class);
    searchView = view;
    // All four listeners call the same onClick, so that method must tell the views apart by the
    // view passed in, for example by its id; the debouncing base class ignores a click that
    // arrives while a previous one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cart, "field 'cart' and method 'onClick'");
    target.cart = finder.castView(view, R.id.cart, "field 'cart'", ImageView.class);
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.couse_grade, "field 'grade' and method 'onClick'");
    target.grade = finder.castView(view, R.id.couse_grade, "field 'grade'", TextView.class);
    gradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.couse_subject, "field 'subject' and method 'onClick'");
    target.subject = finder.castView(view, R.id.couse_subject, "field 'subject'", TextView.class);
    subjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list and refresh layout are only looked up and typed; they get no listener here, so
    // unbind only nulls their fields.
    target.mListView = finder.findRequiredViewAsType(source, R.id.couse_listview, "field 'mListView'", ListView.class);
    target.dropZoomRefreshLayout = finder.findRequiredViewAsType(source, R.id.dropzoom_refresh, "field 'dropZoomRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.search = null;
    target.cart = null;
    target.grade = null;
    target.subject = null;
    target.mListView = null;
    target.dropZoomRefreshLayout = null;

    // Setting each listener to null lets the views drop the listener objects, which capture the
    // fragment through target.
    searchView.setOnClickListener(null);
    searchView = null;
    cartView.setOnClickListener(null);
    cartView = null;
    gradeView.setOnClickListener(null);
    gradeView = null;
    subjectView.setOnClickListener(null);
    subjectView = null;

    this.target = null;
  }
}
