/*
 * Lets Butter Knife bind HomePageGridAdapter.ViewHolder. bind casts the untyped target to that
 * holder, and createUnbinder hands it, the finder and the source view to a new
 * HomePageGridViewHolderUnbinder.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomePageGridAdapter$ViewHolder_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (HomePageGridAdapter.ViewHolder) target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final HomePageGridAdapter.ViewHolder target,
      final Object source) {
    return new HomePageGridViewHolderUnbinder<>(target, finder, source);
  }
}
