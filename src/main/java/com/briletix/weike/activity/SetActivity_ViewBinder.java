/*
 * Implements ButterKnife's ViewBinder for SetActivity: bind forwards its three arguments unchanged
 * to bindActivity, which creates a new SetActivity_ViewBinding and returns it as the Unbinder.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder that hands SetActivity binding to SetActivity_ViewBinding.
 */
public final class SetActivity_ViewBinder implements ViewBinder<SetActivity> {
  @Override
  public Unbinder bind(Finder finder, SetActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, SetActivity target, Object source) {
    return new SetActivity_ViewBinding<>(target, finder, source);
  }
}
