/*
 * Implements ButterKnife's ViewBinder for OfflineCourseFragment: bind hands its finder, target and
 * source unchanged to createUnbinder, which returns a new OfflineCourseFragmentUnbinder built from
 * them.
 */
package com.briletix.weike.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OfflineCourseFragment_ViewBinder implements ViewBinder<OfflineCourseFragment> {
  @Override
  public Unbinder bind(Finder finder, OfflineCourseFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final OfflineCourseFragment target,
      Object source) {
    return new OfflineCourseFragmentUnbinder<>(target, finder, source);
  }
}
