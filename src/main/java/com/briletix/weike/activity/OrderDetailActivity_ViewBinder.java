/*
 * Connects OrderDetailActivity to Butter Knife binding: bind forwards to createUnbinder, which
 * returns an OrderDetailActivityBinder built from the target, finder and source.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailActivity_ViewBinder implements ViewBinder<OrderDetailActivity> {
  @Override public Unbinder bind(Finder finder, OrderDetailActivity target, Object source) {
    return createUnbinder(finder,target,source);
  }

  public <T extends OrderDetailActivity> Unbinder createUnbinder(Finder finder, T target,
      Object source) {
    return new OrderDetailActivityBinder<>(target, finder, source);
  }
}
