/*
 * Implements ButterKnife's ViewBinder for SearchResultActivity; bind and bindActivity give the
 * same result, each call building a fresh SearchResultActivity_ViewBinding from the target, finder
 * and source and returning it as the Unbinder.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for SearchResultActivity; it delegates to
 * SearchResultActivity_ViewBinding.
 */
public final class SearchResultActivity_ViewBinder implements ViewBinder<SearchResultActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchResultActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, SearchResultActivity target, Object source) {
    return new SearchResultActivity_ViewBinding<>(target, finder, source);
  }
}
