/*
 * Lets Butter Knife bind MyOfflineCurriculumAdapter.ViewHolder. bind casts the untyped target to
 * that holder, and createUnbinder passes it, the finder and the source view to a new
 * MyOfflineCurriculumHolderBinding.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOfflineCurriculumAdapter$ViewHolder_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (MyOfflineCurriculumAdapter.ViewHolder) target, source);
  }

  public Unbinder createUnbinder(final Finder finder,
      final MyOfflineCurriculumAdapter.ViewHolder target, final Object source) {
    return new MyOfflineCurriculumHolderBinding<>(target, finder, source);
  }
}
