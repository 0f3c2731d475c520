/*
 * Looks up the grade TextView in a grade-choice row, stores it on the holder and clears it on
 * unbind; a second unbind throws because target is already null.
 */
package com.briletix.weike.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;

public class ChoiceGradeViewHolderUnbinder<T extends ChoiceGradeAdapter.ViewHolder> implements
        Unbinder {

    protected T target;

    public ChoiceGradeViewHolderUnbinder(T target, Finder finder, Object source){
        this.target = target;

        target.grade = finder.findRequiredViewAsType(source, R.id.grade_name, "field 'grade'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        // A null target means unbind has already run.
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.grade = null;

        this.target = null;

    }
}
