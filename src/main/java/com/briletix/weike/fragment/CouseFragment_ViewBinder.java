/*
 * Hands ButterKnife's bind call to CouseFragmentUnbinder, passing it the target fragment, finder
 * and source.
 */
package com.briletix.weike.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouseFragment_ViewBinder implements ViewBinder<CouseFragment> {
  @Override
  public Unbinder bind(Finder finder, CouseFragment target, Object source) {
    return new CouseFragmentUnbinder<>(target, finder, source);
  }
}
