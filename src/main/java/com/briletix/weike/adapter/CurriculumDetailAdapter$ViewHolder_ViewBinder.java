/*
 * Butter Knife entry point for CurriculumDetailAdapter.ViewHolder: bind casts the untyped target
 * to that holder, and createBinding passes target, finder and source to a new
 * CurriculumDetailViewHolderUnbinder, which it returns.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CurriculumDetailAdapter$ViewHolder_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createBinding(finder, (CurriculumDetailAdapter.ViewHolder) target, source);
    }

    public Unbinder createBinding(Finder finder, CurriculumDetailAdapter.ViewHolder target,
            Object source) {
        return new CurriculumDetailViewHolderUnbinder<>(target, finder, source);
    }
}
