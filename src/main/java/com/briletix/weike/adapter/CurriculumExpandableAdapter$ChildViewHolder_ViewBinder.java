/*
 * Butter Knife view binder for CurriculumExpandableAdapter.ChildViewHolder. Its ViewBinder entry
 * point bind forwards to bindChildViewHolder, which passes the target holder, finder and source to
 * a new CurriculumChildViewHolderUnbinder and returns it.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CurriculumExpandableAdapter$ChildViewHolder_ViewBinder implements ViewBinder<CurriculumExpandableAdapter.ChildViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CurriculumExpandableAdapter.ChildViewHolder target, Object source) {
    return bindChildViewHolder(finder, target, source);
  }

  public Unbinder bindChildViewHolder(Finder finder, CurriculumExpandableAdapter.ChildViewHolder target, Object source) {
    return new CurriculumChildViewHolderUnbinder<>(target, finder, source);
  }
}
