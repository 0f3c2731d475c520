/*
 * Stores the ListView with id fragment_teacher_video_listview into TeacherVideoFragment.mListView
 * and clears it in unbind. The fragment's initList relies on this field being set, and a second
 * unbind throws IllegalStateException.
 */
package com.briletix.weike.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;

public class TeacherVideoFragmentUnbinder<T extends TeacherVideoFragment> implements Unbinder {
  protected T target;

  public TeacherVideoFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mListView = finder.findRequiredViewAsType(source, R.id.fragment_teacher_video_listview, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mListView = null;

    this.target = null;
  }
}
