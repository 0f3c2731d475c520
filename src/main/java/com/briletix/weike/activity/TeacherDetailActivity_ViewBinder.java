/*
 * Butter Knife view binder for TeacherDetailActivity. bind simply delegates to createUnbinder,
 * which returns a TeacherDetailActivityBinding built from the target, finder and source.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherDetailActivity_ViewBinder implements ViewBinder<TeacherDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, TeacherDetailActivity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, TeacherDetailActivity target, Object source) {
        return new TeacherDetailActivityBinding<>(target, finder, source);
    }
}
