/*
 * Implements ButterKnife's ViewBinder for OnlineVideoPagerFragment: bind hands its finder, target
 * and source to createUnbinder, which returns a new OnlineVideoPagerFragmentUnbinder built from
 * those three values.
 */
package com.briletix.weike.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnlineVideoPagerFragment_ViewBinder implements ViewBinder<OnlineVideoPagerFragment> {
  @Override
  public Unbinder bind(Finder finder, OnlineVideoPagerFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final OnlineVideoPagerFragment target,
      Object source) {
    return new OnlineVideoPagerFragmentUnbinder<>(target, finder, source);
  }
}
