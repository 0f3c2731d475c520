/*
 * ButterKnife binder for HomePageFragment that returns a HomePageFragmentUnbinder built from the
 * target, finder and source.
 */
package com.briletix.weike.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomePageFragment_ViewBinder implements ViewBinder<HomePageFragment> {
  @Override
  public Unbinder bind(Finder finder, HomePageFragment target, Object source) {
    return new HomePageFragmentUnbinder<>(target, finder, source);
  }
}
