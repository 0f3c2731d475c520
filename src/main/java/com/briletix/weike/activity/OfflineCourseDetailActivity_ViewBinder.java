/*
 * Builds the view binder for OfflineCourseDetailActivity by passing the target, finder and source
 * to OfflineCourseDetailActivityBinder and returning it as the Unbinder.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OfflineCourseDetailActivity_ViewBinder
  implements ViewBinder<OfflineCourseDetailActivity>
{
  @Override
  public Unbinder bind(Finder finder, OfflineCourseDetailActivity target, Object source)
  {
    return new OfflineCourseDetailActivityBinder<>(target, finder, source);
  }
}
