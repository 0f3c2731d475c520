/*
 * Butter Knife entry point for CampusRecycleAdapter.ViewHolder: bind casts the untyped target to
 * that holder, and createBinding passes target, finder and source to a new
 * CampusViewHolderUnbinder, which it returns.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CampusRecycleAdapter$ViewHolder_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createBinding(finder, (CampusRecycleAdapter.ViewHolder) target, source);
    }

    public Unbinder createBinding(Finder finder, CampusRecycleAdapter.ViewHolder target,
            Object source) {
        return new CampusViewHolderUnbinder<>(target, finder, source);
    }
}
