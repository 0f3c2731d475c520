/*
 * Builds the view binder for OfflineVipDetailActivity by passing the target, finder and source to
 * OfflineVipDetailActivityBinder and returning it as the Unbinder.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OfflineVipDetailActivity_ViewBinder
  implements ViewBinder<OfflineVipDetailActivity>
{
  @Override
  public Unbinder bind(Finder finder, OfflineVipDetailActivity target, Object source)
  {
    return new OfflineVipDetailActivityBinder<>(target, finder, source);
  }
}
