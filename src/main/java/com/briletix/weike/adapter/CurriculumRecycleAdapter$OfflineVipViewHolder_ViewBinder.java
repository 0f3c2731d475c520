/*
 * Butter Knife view binder for CurriculumRecycleAdapter.OfflineVipViewHolder. bind forwards to
 * bindOfflineVipViewHolder, which builds and returns a
 * CurriculumOfflineVipCancelViewHolderUnbinder from the holder, finder and source it receives.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CurriculumRecycleAdapter$OfflineVipViewHolder_ViewBinder implements ViewBinder<CurriculumRecycleAdapter.OfflineVipViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CurriculumRecycleAdapter.OfflineVipViewHolder target, Object source) {
    return bindOfflineVipViewHolder(finder, target, source);
  }

  public Unbinder bindOfflineVipViewHolder(Finder finder, CurriculumRecycleAdapter.OfflineVipViewHolder target, Object source) {
    return new CurriculumOfflineVipCancelViewHolderUnbinder<>(target, finder, source);
  }
}
