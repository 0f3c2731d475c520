/*
 * Connects ReceivingAddressActivity to Butter Knife binding: bind forwards to createUnbinder,
 * which returns a ReceivingAddressActivityBinder built from the target, finder and source.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReceivingAddressActivity_ViewBinder implements ViewBinder<ReceivingAddressActivity> {
  @Override public Unbinder bind(Finder finder, ReceivingAddressActivity target, Object source) {
    return createUnbinder(finder,target,source);
  }

  public <T extends ReceivingAddressActivity> Unbinder createUnbinder(Finder finder, T target,
      Object source) {
    return new ReceivingAddressActivityBinder<>(target, finder, source);
  }
}
