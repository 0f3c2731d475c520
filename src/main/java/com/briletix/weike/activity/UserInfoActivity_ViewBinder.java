/*
 * Entry point that Butterknife uses to bind UserInfoActivity. `bind` delegates to `bindActivity`,
 * which creates the binding with the target, finder and source and returns it as the `Unbinder`
 * that later clears it.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands UserInfoActivity binding to UserInfoActivityBinding.
 */
public final class UserInfoActivity_ViewBinder implements ViewBinder<UserInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, UserInfoActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, UserInfoActivity target, Object source) {
    return new UserInfoActivityBinding<>(target, finder, source);
  }
}
