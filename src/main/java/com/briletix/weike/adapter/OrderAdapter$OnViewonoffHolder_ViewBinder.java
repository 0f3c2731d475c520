/*
 * Lets Butter Knife bind OrderAdapter's online row holder by returning a new
 * OnlineCurriculumHolderBinding, built from the target, finder and source, as the Unbinder.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderAdapter$OnViewonoffHolder_ViewBinder
  implements ViewBinder<OrderAdapter.OnViewonoffHolder>
{
  @Override
  public Unbinder bind(Finder finder, OrderAdapter.OnViewonoffHolder target, Object source)
  {
    return new OnlineCurriculumHolderBinding<>(target, finder, source);
  }
}
