/*
 * Binds the day, time, classroom and state labels plus a state icon of a child row in the
 * expandable curriculum list to that holder, and unbinds them. Construction fills all five fields
 * from the source view. unbind must be called only once, after which the holder's view fields and
 * this binder's target are null.
 */
package com.briletix.weike.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;

public class CurriculumChildViewHolderUnbinder<T extends CurriculumExpandableAdapter.ChildViewHolder> implements
        Unbinder {

    protected T target;

    public CurriculumChildViewHolderUnbinder(T target, Finder finder, Object source){

        this.target = target;

        target.day = finder.findRequiredViewAsType(source, R.id.curriculum_child_day, "field 'day'",
                TextView.class);
        target.time = finder.findRequiredViewAsType(source, R.id.curriculum_child_time, "field 'time'",
                TextView.class);
        target.classRoom = finder.findRequiredViewAsType(source, R.id.curriculum_child_class_room, "field 'classRoom'",
                TextView.class);
        target.state = finder.findRequiredViewAsType(source, R.id.curriculum_child_state, "field 'state'",
                TextView.class);
        // The state icon is looked up as an ImageView, unlike the four text fields above.
        target.stateImage = finder.findRequiredViewAsType(source, R.id.curriumlum_child_state_image, "field 'stateImage'",
                ImageView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.day = null;
        target.time = null;
        target.classRoom = null;
        target.state = null;
        target.stateImage = null;

        this.target = null;
    }

}
