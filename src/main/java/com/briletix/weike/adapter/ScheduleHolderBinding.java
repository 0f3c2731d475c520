/*
 * Finds the three TextViews of a ScheduleAdapter.ViewHolder row through a ButterKnife Finder and
 * stores them in the holder, then nulls them on unbind. A missing id throws at construction, and
 * unbind may run only once before it throws IllegalStateException.
 */
package com.briletix.weike.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;

/**
 * 课表列表项的视图绑定
 */
public class ScheduleHolderBinding<T extends ScheduleAdapter.ViewHolder> implements Unbinder {

    /**
     * Null after unbind, which marks the binding as used.
     */
    protected T target;

    public ScheduleHolderBinding(final T target, Finder finder, Object source) {
        this.target = target;


        target.day = finder.findRequiredViewAsType(source, R.id.schedule_day, "field 'day'", TextView.class);
        target.time = finder.findRequiredViewAsType(source, R.id.schedule_time, "field 'time'", TextView.class);
        target.classRoom = finder.findRequiredViewAsType(source, R.id.schedule_class_room, "field 'classRoom'", TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // A second unbind stops here.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.day = null;
        target.time = null;
        target.classRoom = null;

        this.target = null;
    }
}
