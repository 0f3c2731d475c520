/*
 * ButterKnife view binder for LivingDetailActivity. bind delegates to bindActivity, which returns
 * a new LivingDetailActivityBinding for the target, finder and source as the Unbinder.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LivingDetailActivity_ViewBinder implements ViewBinder<LivingDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, LivingDetailActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, LivingDetailActivity target, Object source) {
    return new LivingDetailActivityBinding<>(target, finder, source);
  }
}
