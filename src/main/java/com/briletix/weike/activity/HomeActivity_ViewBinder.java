/*
 * ButterKnife view binder for HomeActivity: bind delegates to createUnbinder, which builds a
 * HomeActivityBinding from the target, finder and source and returns it as the Unbinder.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeActivity_ViewBinder implements ViewBinder<HomeActivity> {
  @Override
  public Unbinder bind(Finder finder, HomeActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, HomeActivity target,
      Object source) {
    return new HomeActivityBinding<>(target, finder, source);
  }
}
