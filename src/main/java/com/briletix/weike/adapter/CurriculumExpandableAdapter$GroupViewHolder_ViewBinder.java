/*
 * Butter Knife view binder for CurriculumExpandableAdapter.GroupViewHolder. Its ViewBinder entry
 * point bind forwards to bindGroupViewHolder, which passes the target holder, finder and source to
 * a new CurriculumGroupViewHolderUnbinder and returns it.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CurriculumExpandableAdapter$GroupViewHolder_ViewBinder implements ViewBinder<CurriculumExpandableAdapter.GroupViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CurriculumExpandableAdapter.GroupViewHolder target, Object source) {
    return bindGroupViewHolder(finder, target, source);
  }

  public Unbinder bindGroupViewHolder(Finder finder, CurriculumExpandableAdapter.GroupViewHolder target, Object source) {
    return new CurriculumGroupViewHolderUnbinder<>(target, finder, source);
  }
}
