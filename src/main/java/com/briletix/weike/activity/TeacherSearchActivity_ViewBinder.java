/*
 * Butter Knife view binder for TeacherSearchActivity. bind delegates to createUnbinder, which
 * returns a TeacherSearchActivityBinding built from the target, finder and source.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherSearchActivity_ViewBinder implements ViewBinder<TeacherSearchActivity> {
    @Override
    public Unbinder bind(Finder finder, TeacherSearchActivity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, TeacherSearchActivity target, Object source) {
        return new TeacherSearchActivityBinding<>(target, finder, source);
    }
}
