package com.briletix.weike.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binding is handed entirely to GradeCurriculumDialogFragment_Unbinder for the given target and
 * source.
 */
public final class GradeCurriculumDialogFragment_ViewBinder implements ViewBinder<GradeCurriculumDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, GradeCurriculumDialogFragment target, Object source) {
    return new GradeCurriculumDialogFragment_Unbinder<>(target, finder, source);
  }
}
