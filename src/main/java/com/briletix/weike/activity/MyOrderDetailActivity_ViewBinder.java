/*
 * Butter Knife view binder for MyOrderDetailActivity. Its bind method builds a new
 * MyOrderDetailActivityBinder from the target, finder and source and returns it.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOrderDetailActivity_ViewBinder
  implements ViewBinder<MyOrderDetailActivity>
{
  @Override
  public Unbinder bind(Finder finder, MyOrderDetailActivity target, Object source)
  {
    return new MyOrderDetailActivityBinder<>(target, finder, source);
  }
}
