/*
 * Lets Butter Knife bind the offline list row holder by returning a new OfflineHolderBinding,
 * built from the target, finder and source, as the Unbinder.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OfflineAdapter$ViewHolder_ViewBinder
  implements ViewBinder<OfflineAdapter.ViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, OfflineAdapter.ViewHolder target, Object source)
  {
    return new OfflineHolderBinding<>(target, finder, source);
  }
}
