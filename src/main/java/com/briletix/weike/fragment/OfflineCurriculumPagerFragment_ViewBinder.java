/*
 * Implements ButterKnife's ViewBinder for OfflineCurriculumPagerFragment: bind forwards its
 * finder, target and source to createUnbinder, which returns a new
 * OfflineCurriculumPagerFragmentUnbinder constructed from those same three arguments.
 */
package com.briletix.weike.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OfflineCurriculumPagerFragment_ViewBinder implements ViewBinder<OfflineCurriculumPagerFragment> {
  @Override
  public Unbinder bind(Finder finder, OfflineCurriculumPagerFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder,
      final OfflineCurriculumPagerFragment target, Object source) {
    return new OfflineCurriculumPagerFragmentUnbinder<>(target, finder, source);
  }
}
