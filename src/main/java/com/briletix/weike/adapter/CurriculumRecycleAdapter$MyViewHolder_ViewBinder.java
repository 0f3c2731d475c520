/*
 * Butter Knife view binder for CurriculumRecycleAdapter.MyViewHolder. bind forwards to
 * bindMyViewHolder, which builds and returns a CurriculumCancelViewHolderUnbinder from the holder,
 * finder and source.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CurriculumRecycleAdapter$MyViewHolder_ViewBinder implements ViewBinder<CurriculumRecycleAdapter.MyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CurriculumRecycleAdapter.MyViewHolder target, Object source) {
    return bindMyViewHolder(finder, target, source);
  }

  public Unbinder bindMyViewHolder(Finder finder, CurriculumRecycleAdapter.MyViewHolder target, Object source) {
    return new CurriculumCancelViewHolderUnbinder<>(target, finder, source);
  }
}
