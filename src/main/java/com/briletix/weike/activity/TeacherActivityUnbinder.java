/*
 * Binds TeacherActivity's recycler view, refresh layout and top bar by id when constructed, and
 * nulls those fields in `unbind`. No listeners are attached, so unbinding only clears the fields
 * and then the target; a second `unbind` throws `IllegalStateException`.
 */
package com.briletix.weike.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;
import com.briletix.weike.customeview.RefreshLayout;
import com.briletix.weike.customeview.SimpleTopBarLayout;

public class TeacherActivityUnbinder<T extends TeacherActivity> implements Unbinder {

    protected T target;

    public TeacherActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup is required and typed, so a missing id or a view of another class fails the
        // constructor before the later fields are assigned.
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.teacher_recycle, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", RefreshLayout.class);
        target.topBarLayout = finder.findRequiredViewAsType(source, R.id.top_bar, "field 'topBarLayout'", SimpleTopBarLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.refreshLayout = null;
        target.topBarLayout = null;

        this.target = null;
    }
}
