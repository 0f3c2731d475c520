/*
 * Butter Knife entry point for ChoiceGradeAdapter.ViewHolder: bind casts the untyped target to
 * that holder, and createBinding passes target, finder and source to a new
 * ChoiceGradeViewHolderUnbinder, which it returns.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChoiceGradeAdapter$ViewHolder_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createBinding(finder, (ChoiceGradeAdapter.ViewHolder) target, source);
    }

    public Unbinder createBinding(Finder finder, ChoiceGradeAdapter.ViewHolder target,
            Object source) {
        return new ChoiceGradeViewHolderUnbinder<>(target, finder, source);
    }
}
