/*
 * ButterKnife binder for ForgetActivity: bind passes straight to createUnbinder, which returns a
 * ForgetActivityBinding made from the target activity, the finder and the source.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetActivity_ViewBinder implements ViewBinder<ForgetActivity> {
  @Override public Unbinder bind(Finder finder, ForgetActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /** Creates a unbinder. */
  public Unbinder createUnbinder(
      Finder finder, ForgetActivity target, Object source) {
    return new ForgetActivityBinding<>(target, finder, source);
  }
}
