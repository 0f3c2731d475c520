/*
 * Looks up the avatar image and the name and description texts of a
 * TeacherRecycleAdapter.TeacherViewHolder row through a ButterKnife Finder, then clears them on
 * unbind. Each lookup throws if its id is missing or the view has another type, and unbind runs
 * only once before it throws IllegalStateException.
 */
package com.briletix.weike.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;

/**
 * 老师列表项的视图绑定
 */
public class TeacherHolderBinding<T extends TeacherRecycleAdapter.TeacherViewHolder> implements Unbinder {
    protected T target;

    public TeacherHolderBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // avatar must be a SimpleDraweeView, so the view under teacher_avatar has to be that class
        // or a subclass.
        target.avatar = finder.findRequiredViewAsType(source, R.id.teacher_avatar, "field 'avatar'", SimpleDraweeView.class);
        target.name = finder.findRequiredViewAsType(source, R.id.teacher_name, "field 'name'", TextView.class);
        target.description = finder.findRequiredViewAsType(source, R.id.teacher_description, "field 'description'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.avatar = null;
        target.name = null;
        target.description = null;

        // Releasing the holder last makes any later unbind fail at the null check.
        this.target = null;
    }
}
