/*
 * Butter Knife view binder for CurriculumRecycleAdapter.OfflineViewHolder. bind forwards to
 * bindOfflineViewHolder, which builds and returns a CurriculumOfflineCancelViewHolderUnbinder from
 * the holder, finder and source it receives.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CurriculumRecycleAdapter$OfflineViewHolder_ViewBinder implements ViewBinder<CurriculumRecycleAdapter.OfflineViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CurriculumRecycleAdapter.OfflineViewHolder target, Object source) {
    return bindOfflineViewHolder(finder, target, source);
  }

  public Unbinder bindOfflineViewHolder(Finder finder, CurriculumRecycleAdapter.OfflineViewHolder target, Object source) {
    return new CurriculumOfflineCancelViewHolderUnbinder<>(target, finder, source);
  }
}
