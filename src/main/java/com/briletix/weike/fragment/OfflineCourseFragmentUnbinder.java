/*
 * Binds the list, refresh layout, container and three filter views of an OfflineCourseFragment
 * from source by id. campus, grade and subject each get a debouncing listener that forwards to the
 * fragment's one onClick. Their views are kept here so unbind can remove those listeners after
 * nulling all six fields. A second unbind throws because target is cleared at the end of the
 * first.
 */
package com.briletix.weike.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briletix.weike.R;
import com.briletix.weike.customeview.RefreshLayout;

public class OfflineCourseFragmentUnbinder<T extends OfflineCourseFragment> implements Unbinder {
  protected T target;

  private View campusView;

  private View gradeView;

  private View subjectView;

  public OfflineCourseFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mListView = finder.findRequiredViewAsType(source, R.id.offline_listview, "field 'mListView'", ListView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", RefreshLayout.class);
    // The lookups run in the order written; if one throws, the fields assigned after it stay
    // unset.
    view = finder.findRequiredView(source, R.id.offline_campus, "field 'campus' and method 'onClick'");
    target.campus = finder.castView(view, R.id.offline_campus, "field 'campus'", TextView.class);
    campusView = view;
    // Three listeners share target.onClick, so onClick must distinguish campus, grade and subject
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.parent = finder.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.offline_grade, "field 'grade' and method 'onClick'");
    target.grade = finder.castView(view, R.id.offline_grade, "field 'grade'", TextView.class);
    gradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.offline_subject, "field 'subject' and method 'onClick'");
    target.subject = finder.castView(view, R.id.offline_subject, "field 'subject'", TextView.class);
    subjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mListView = null;
    target.refreshLayout = null;
    target.campus = null;
    target.parent = null;
    target.grade = null;
    target.subject = null;

    // Listeners are removed through the saved views because target.campus and the others were
    // already set to null above.
    campusView.setOnClickListener(null);
    campusView = null;
    gradeView.setOnClickListener(null);
    gradeView = null;
    subjectView.setOnClickListener(null);
    subjectView = null;

    this.target = null;
  }
}
