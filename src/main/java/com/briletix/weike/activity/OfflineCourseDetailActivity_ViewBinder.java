package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the annotated views and click handlers of OfflineCourseDetailActivity through
 * OfflineCourseDetailActivityBinder.
 */
public final class OfflineCourseDetailActivity_ViewBinder
  implements ViewBinder<OfflineCourseDetailActivity>
{
  @Override
  public Unbinder bind(Finder paramFinder, OfflineCourseDetailActivity paramOfflineCourseDetailActivity, Object paramObject)
  {
    return new OfflineCourseDetailActivityBinder<>(paramOfflineCourseDetailActivity, paramFinder, paramObject);
  }
}
