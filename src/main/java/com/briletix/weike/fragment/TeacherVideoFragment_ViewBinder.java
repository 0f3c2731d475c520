/*
 * Implements the ViewBinder for TeacherVideoFragment: bind delegates to createUnbinder, which
 * builds a TeacherVideoFragmentUnbinder. Constructing it performs the view lookup, and the
 * returned Unbinder later clears it.
 */
package com.briletix.weike.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherVideoFragment_ViewBinder implements ViewBinder<TeacherVideoFragment> {
  @Override
  public Unbinder bind(Finder finder, TeacherVideoFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, TeacherVideoFragment target, Object source) {
    return new TeacherVideoFragmentUnbinder<>(target, finder, source);
  }
}
