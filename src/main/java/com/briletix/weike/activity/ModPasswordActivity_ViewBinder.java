/*
 * Butter Knife view binder for ModPasswordActivity. Its bind method passes the target, finder and
 * source to a new ModPasswordActivityBinder and returns it as the Unbinder.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModPasswordActivity_ViewBinder
  implements ViewBinder<ModPasswordActivity>
{
  @Override
  public Unbinder bind(Finder finder, ModPasswordActivity target, Object source)
  {
    return new ModPasswordActivityBinder<>(target, finder, source);
  }
}
