/*
 * ButterKnife binder for FeedBackActivity: bind passes straight to createUnbinder, which returns a
 * FeedBackActivityBinding made from the target activity, the finder and the source.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedBackActivity_ViewBinder implements ViewBinder<FeedBackActivity> {
  @Override public Unbinder bind(Finder finder, FeedBackActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /** Creates a unbinder. */
  public Unbinder createUnbinder(Finder finder,
      FeedBackActivity target, Object source) {
    return new FeedBackActivityBinding<>(target, finder, source);
  }
}
