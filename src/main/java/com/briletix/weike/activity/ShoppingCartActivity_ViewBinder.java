/*
 * Binds a ShoppingCartActivity by having both bind and bindActivity construct a
 * ShoppingCartActivityBinding from the target, finder and source, and return it as the Unbinder.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShoppingCartActivity_ViewBinder implements ViewBinder<ShoppingCartActivity> {
  @Override
  public Unbinder bind(Finder finder, ShoppingCartActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, ShoppingCartActivity target, Object source) {
    return new ShoppingCartActivityBinding<>(target, finder, source);
  }
}
