/*
 * Lets Butter Knife bind the schedule row holder by returning a new ScheduleHolderBinding, built
 * from the target, finder and source, as the Unbinder.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScheduleAdapter$ViewHolder_ViewBinder
  implements ViewBinder<ScheduleAdapter.ViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, ScheduleAdapter.ViewHolder target, Object source)
  {
    return new ScheduleHolderBinding<>(target, finder, source);
  }
}
