/*
 * ButterKnife binder for LivingPagerFragment that returns a LivingPagerFragmentUnbinder built from
 * the target, finder and source.
 */
package com.briletix.weike.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LivingPagerFragment_ViewBinder implements ViewBinder<LivingPagerFragment> {
  @Override
  public Unbinder bind(Finder finder, LivingPagerFragment target, Object source) {
    return new LivingPagerFragmentUnbinder<>(target, finder, source);
  }
}
