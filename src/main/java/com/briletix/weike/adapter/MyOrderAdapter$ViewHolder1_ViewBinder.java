/*
 * Lets Butter Knife bind MyOrderAdapter.ViewHolder1. bind casts the untyped target to that holder,
 * and createUnbinder passes it, the finder and the source view to a new MyOrderHolderBinding.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOrderAdapter$ViewHolder1_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (MyOrderAdapter.ViewHolder1) target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final MyOrderAdapter.ViewHolder1 target,
      final Object source) {
    return new MyOrderHolderBinding<>(target, finder, source);
  }
}
