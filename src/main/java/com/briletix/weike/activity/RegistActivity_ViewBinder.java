/*
 * Butter Knife view binder for RegistActivity: bind delegates to createUnbinder, which builds a
 * RegistActivityBinder from the target, finder and source.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegistActivity_ViewBinder implements ViewBinder<RegistActivity> {
  @Override
  public Unbinder bind(Finder finder, RegistActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, RegistActivity target,
      Object source) {
    return new RegistActivityBinder<>(target, finder, source);
  }
}
