/*
 * bind returns a new ChoiceAreaDialogFragment_Unbinder for target, finder and source; the caller
 * keeps it to release the bound views later.
 */
package com.briletix.weike.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChoiceAreaDialogFragment_ViewBinder implements ViewBinder<ChoiceAreaDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, ChoiceAreaDialogFragment target, Object source) {
    return new ChoiceAreaDialogFragment_Unbinder<>(target, finder, source);
  }
}
