/*
 * Hands ButterKnife's bind call to CousePagerFragmentUnbinder, passing it the target fragment,
 * finder and source view along.
 */
package com.briletix.weike.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CousePagerFragment_ViewBinder implements ViewBinder<CousePagerFragment> {
  @Override
  public Unbinder bind(Finder finder, CousePagerFragment target, Object source) {
    return new CousePagerFragmentUnbinder<>(target, finder, source);
  }
}
