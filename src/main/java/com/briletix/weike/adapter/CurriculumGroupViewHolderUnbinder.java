/*
 * Attaches the month label of a group header in the expandable curriculum list to its holder, and
 * detaches it on unbind.
 */
package com.briletix.weike.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;

public class CurriculumGroupViewHolderUnbinder<T extends CurriculumExpandableAdapter.GroupViewHolder> implements
        Unbinder {

    protected T target;

    public CurriculumGroupViewHolderUnbinder(T target, Finder finder, Object source){

        this.target = target;

        target.month = finder.findRequiredViewAsType(source, R.id.curriculum_group_month, "field 'month'",
                TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;

        // Target is nulled at the end of unbind, so a repeated call reaches this throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.month = null;
        this.target = null;
    }

}
