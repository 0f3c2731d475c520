/*
 * Fills the number and text labels of a curriculum detail row from its layout and clears them on
 * unbind; a second unbind throws IllegalStateException because target is set to null at the end.
 */
package com.briletix.weike.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;

public class CurriculumDetailViewHolderUnbinder<T extends CurriculumDetailAdapter.ViewHolder> implements
        Unbinder {

    protected T target;

    public CurriculumDetailViewHolderUnbinder(T target, Finder finder, Object source){

        this.target = target;

        target.number = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_detail_number, "field 'number'",
                TextView.class);
        target.text = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_detail_text, "field 'text'",
                TextView.class);



    }

    @Override
    public void unbind() {
        T target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the fields drops the holder's references to the row views.
        target.number = null;
        target.text = null;


        this.target = null;
    }

}
