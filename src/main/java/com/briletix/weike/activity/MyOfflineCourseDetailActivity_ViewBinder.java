/*
 * Butter Knife view binder for MyOfflineCourseDetailActivity. Its bind method wraps the target,
 * finder and source in a new MyOfflineCourseDetailActivityBinder and returns it.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOfflineCourseDetailActivity_ViewBinder
  implements ViewBinder<MyOfflineCourseDetailActivity>
{
  @Override
  public Unbinder bind(Finder finder, MyOfflineCourseDetailActivity target, Object source)
  {
    return new MyOfflineCourseDetailActivityBinder<>(target, finder, source);
  }
}
