/*
 * Implements ButterKnife's ViewBinder for MyFragment: bind passes its arguments straight to
 * createUnbinder, which builds and returns a MyFragmentUnbinder over the target, finder and
 * source.
 */
package com.briletix.weike.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFragment_ViewBinder implements ViewBinder<MyFragment> {
  @Override
  public Unbinder bind(Finder finder, MyFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final MyFragment target, Object source) {
    return new MyFragmentUnbinder<>(target, finder, source);
  }
}
