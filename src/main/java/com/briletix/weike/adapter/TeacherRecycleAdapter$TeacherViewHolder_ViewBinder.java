/*
 * Hands ButterKnife a binder for teacher row holders: each bind call builds a TeacherHolderBinding
 * over the finder, target and source, and returns it as the Unbinder.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherRecycleAdapter$TeacherViewHolder_ViewBinder implements ViewBinder<TeacherRecycleAdapter.TeacherViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TeacherRecycleAdapter.TeacherViewHolder target,
      Object source) {
    return new TeacherHolderBinding<>(target, finder, source);
  }
}
