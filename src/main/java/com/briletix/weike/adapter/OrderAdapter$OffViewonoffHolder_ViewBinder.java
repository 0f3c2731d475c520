/*
 * Lets Butter Knife bind OrderAdapter's offline row holder by returning a new
 * OfflineOrderHolderBinding, built from the target, finder and source, as the Unbinder.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderAdapter$OffViewonoffHolder_ViewBinder
  implements ViewBinder<OrderAdapter.OffViewonoffHolder>
{
  @Override
  public Unbinder bind(Finder finder, OrderAdapter.OffViewonoffHolder target, Object source)
  {
    return new OfflineOrderHolderBinding<>(target, finder, source);
  }
}
