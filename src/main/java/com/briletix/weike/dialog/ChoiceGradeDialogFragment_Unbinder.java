/*
 * Links a ChoiceGradeDialogFragment's single grid view to a source by id and releases it in
 * unbind(). unbind() also drops the stored target, so calling it a second time throws.
 */
package com.briletix.weike.dialog;

import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;

public class ChoiceGradeDialogFragment_Unbinder<T extends ChoiceGradeDialogFragment> implements Unbinder {
    protected T target;

    public ChoiceGradeDialogFragment_Unbinder(T target, Finder finder, Object source) {
        this.target = target;

        // A missing view, or a view of another type, fails here, and the message names this field.
        target.myGridView = finder.findRequiredViewAsType(source, R.id.dialog_grade_gridview, "field 'myGridView'", GridView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.myGridView = null;

        this.target = null;
    }
}
