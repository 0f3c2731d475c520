/*
 * Butter Knife enters here to bind a TeacherDetailVideoAdapter.ViewHolder: target is cast to that
 * holder and a TeacherDetailVideoHolderBinding is returned as its Unbinder.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherDetailVideoAdapter$ViewHolder_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return new TeacherDetailVideoHolderBinding<>((TeacherDetailVideoAdapter.ViewHolder) target, finder, source);
  }
}
