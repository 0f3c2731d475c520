/*
 * Bind passes its finder, target and source straight to a new ChoiceGradeDialogFragment_Unbinder
 * and returns that object as the Unbinder.
 */
package com.briletix.weike.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChoiceGradeDialogFragment_ViewBinder implements ViewBinder<ChoiceGradeDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, ChoiceGradeDialogFragment target, Object source) {
    return new ChoiceGradeDialogFragment_Unbinder<>(target, finder, source);
  }
}
