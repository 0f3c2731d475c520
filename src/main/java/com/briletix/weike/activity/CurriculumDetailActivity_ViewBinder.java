/*
 * ButterKnife binder for CurriculumDetailActivity: bind delegates to createUnbinder, which returns
 * a CurriculumDetailActivityUnbinder built from the target, the finder and the source.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CurriculumDetailActivity_ViewBinder implements ViewBinder<CurriculumDetailActivity> {
  @Override public Unbinder bind(Finder finder, CurriculumDetailActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /** Creates a unbinder. */
  public Unbinder createUnbinder(
      Finder finder, CurriculumDetailActivity target, Object source) {
    return new CurriculumDetailActivityUnbinder<>(target, finder, source);
  }
}
