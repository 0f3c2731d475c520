/*
 * Binds a TeacherActivity by having both bind and bindActivity construct a TeacherActivityUnbinder
 * from the target, finder and source, and return it.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherActivity_ViewBinder implements ViewBinder<TeacherActivity> {
  @Override
  public Unbinder bind(Finder finder, TeacherActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, TeacherActivity target, Object source) {
    return new TeacherActivityUnbinder<>(target, finder, source);
  }
}
