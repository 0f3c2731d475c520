/*
 * Lets Butter Knife bind MyOrderAdapter.ViewHolder2. bind casts the untyped target to that holder,
 * and createUnbinder hands it, the finder and the source view to a new
 * MyOrderOnlineNotPayHolderBinding.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOrderAdapter$ViewHolder2_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (MyOrderAdapter.ViewHolder2) target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final MyOrderAdapter.ViewHolder2 target,
      final Object source) {
    return new MyOrderOnlineNotPayHolderBinding<>(target, finder, source);
  }
}
