/*
 * Builds the view binder for OrderCurriculumDetailActivity by passing the target, finder and
 * source to OrderCurriculumDetailActivityBinder and returning it as the Unbinder.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderCurriculumDetailActivity_ViewBinder
  implements ViewBinder<OrderCurriculumDetailActivity>
{
  @Override
  public Unbinder bind(Finder finder, OrderCurriculumDetailActivity target, Object source)
  {
    return new OrderCurriculumDetailActivityBinder<>(target, finder, source);
  }
}
