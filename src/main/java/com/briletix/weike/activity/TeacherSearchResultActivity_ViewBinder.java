/*
 * Butter Knife view binder for TeacherSearchResultActivity. bind delegates to createUnbinder,
 * which wraps the target, finder and source in a new TeacherSearchResultActivityBinding.
 */
package com.briletix.weike.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherSearchResultActivity_ViewBinder implements ViewBinder<TeacherSearchResultActivity> {
    @Override
    public Unbinder bind(Finder finder, TeacherSearchResultActivity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, TeacherSearchResultActivity target, Object source) {
        return new TeacherSearchResultActivityBinding<>(target, finder, source);
    }
}
