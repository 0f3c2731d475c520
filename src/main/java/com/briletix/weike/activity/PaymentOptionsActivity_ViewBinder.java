/*
 * Connects PaymentOptionsActivity to Butter Knife binding: bind forwards to createUnbinder, which
 * returns a PaymentOptionsActivityBinder built from the target, finder and source.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentOptionsActivity_ViewBinder implements ViewBinder<PaymentOptionsActivity> {
  @Override public Unbinder bind(Finder finder, PaymentOptionsActivity target, Object source) {
    return createUnbinder(finder,target,source);
  }

  public <T extends PaymentOptionsActivity> Unbinder createUnbinder(Finder finder, T target,
      Object source) {
    return new PaymentOptionsActivityBinder<>(target, finder, source);
  }
}
