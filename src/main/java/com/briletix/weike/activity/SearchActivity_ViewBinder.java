/*
 * Butter Knife view binder for SearchActivity: bind delegates to createUnbinder, which builds a
 * SearchActivityBinder from the target activity, finder and source object.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      SearchActivity target, Object source) {
    return new SearchActivityBinder<>(target, finder, source);
  }
}
