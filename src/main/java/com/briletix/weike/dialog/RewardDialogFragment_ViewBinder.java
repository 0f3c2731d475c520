/*
 * Lets ButterKnife bind a RewardDialogFragment: bind() builds a RewardDialogFragment_Unbinder,
 * whose constructor does every view lookup, and returns it for unbinding later.
 */
package com.briletix.weike.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RewardDialogFragment_ViewBinder implements ViewBinder<RewardDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, RewardDialogFragment target, Object source) {
    return new RewardDialogFragment_Unbinder<>(target, finder, source);
  }
}
