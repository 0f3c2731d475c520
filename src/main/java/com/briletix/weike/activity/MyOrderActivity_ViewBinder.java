/*
 * Butter Knife view binder for MyOrderActivity. Its bind method returns a new
 * MyOrderActivityBinder made from the target, finder and source.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOrderActivity_ViewBinder
  implements ViewBinder<MyOrderActivity>
{
  @Override
  public Unbinder bind(Finder finder, MyOrderActivity target, Object source)
  {
    return new MyOrderActivityBinder<>(target, finder, source);
  }
}
