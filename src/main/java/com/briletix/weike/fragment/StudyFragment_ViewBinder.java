/*
 * Implements ButterKnife's ViewBinder for StudyFragment: bind passes its arguments straight to
 * createUnbinder, which builds and returns a StudyFragmentUnbinder over the target, finder and
 * source.
 */
package com.briletix.weike.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StudyFragment_ViewBinder implements ViewBinder<StudyFragment> {
  @Override
  public Unbinder bind(Finder finder, StudyFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final StudyFragment target,
      Object source) {
    return new StudyFragmentUnbinder<>(target, finder, source);
  }
}
