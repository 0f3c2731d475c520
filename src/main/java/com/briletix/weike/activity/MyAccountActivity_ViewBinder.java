/*
 * Butter Knife view binder for MyAccountActivity. Its bind method returns a new
 * MyAccountActivityBinder built from the target, finder and source.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyAccountActivity_ViewBinder
  implements ViewBinder<MyAccountActivity>
{
  @Override
  public Unbinder bind(Finder finder, MyAccountActivity target, Object source)
  {
    return new MyAccountActivityBinder<>(target, finder, source);
  }
}
