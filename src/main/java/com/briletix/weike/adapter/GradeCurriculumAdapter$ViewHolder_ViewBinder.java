/*
 * Lets Butter Knife bind GradeCurriculumAdapter.ViewHolder. bind casts the untyped target to that
 * holder, and createUnbinder passes it, the finder and the source view to a new
 * GradeCurriculumViewHolderUnbinder, which it returns.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GradeCurriculumAdapter$ViewHolder_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (GradeCurriculumAdapter.ViewHolder) target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final GradeCurriculumAdapter.ViewHolder target,
      final Object source) {
    return new GradeCurriculumViewHolderUnbinder<>(target, finder, source);
  }
}
