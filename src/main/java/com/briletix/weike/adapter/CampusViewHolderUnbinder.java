/*
 * Wires the grade TextView of a campus row into its view holder and detaches it later; the
 * constructor performs the lookup, and unbind may run only once afterwards.
 */
package com.briletix.weike.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;

public class CampusViewHolderUnbinder<T extends CampusRecycleAdapter.ViewHolder> implements Unbinder {

    protected T target;

    public CampusViewHolderUnbinder(T target, Finder finder, Object source){
        this.target = target;

        // Fails in the Finder if the row has no TextView with this id; the quoted text names the
        // field in that error.
        target.grade = finder.findRequiredViewAsType(source, R.id.grade_name, "field 'grade'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }


        target.grade = null;

        this.target = null;
    }

}
