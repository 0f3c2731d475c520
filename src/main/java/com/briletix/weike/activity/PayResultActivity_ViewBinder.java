/*
 * Connects PayResultActivity to Butter Knife binding: bind forwards to createUnbinder, which
 * returns a PayResultActivityBinder built from the target, finder and source.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayResultActivity_ViewBinder implements ViewBinder<PayResultActivity> {
  @Override public Unbinder bind(Finder finder, PayResultActivity target, Object source) {
    return createUnbinder(finder,target,source);
  }

  public <T extends PayResultActivity> Unbinder createUnbinder(Finder finder, T target,
      Object source) {
    return new PayResultActivityBinder<>(target, finder, source);
  }
}
