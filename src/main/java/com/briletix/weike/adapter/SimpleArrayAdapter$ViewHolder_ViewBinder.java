/*
 * Lets Butter Knife bind the simple text row holder by returning a new SimpleHolderBinding, built
 * from the target, finder and source, as the Unbinder.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SimpleArrayAdapter$ViewHolder_ViewBinder
  implements ViewBinder<SimpleArrayAdapter.ViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, SimpleArrayAdapter.ViewHolder target, Object source)
  {
    return new SimpleHolderBinding<>(target, finder, source);
  }
}
