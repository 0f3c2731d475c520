/*
 * Butter Knife entry point for CurriculumAdapter.ViewHolder: bind casts the untyped target to that
 * holder, and createBinding passes target, finder and source to a new
 * CurriculumViewHolderUnbinder, which it returns.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CurriculumAdapter$ViewHolder_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createBinding(finder, (CurriculumAdapter.ViewHolder) target, source);
    }

    public Unbinder createBinding(Finder finder, CurriculumAdapter.ViewHolder target,
            Object source) {
        return new CurriculumViewHolderUnbinder<>(target, finder, source);
    }
}
