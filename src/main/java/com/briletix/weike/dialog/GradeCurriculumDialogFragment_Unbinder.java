/*
 * Links a GradeCurriculumDialogFragment's two grid views and its confirm button to a source. It
 * also forwards clicks on the button to the target's onClick. The constructor does the lookups and
 * attaches the listener. unbind() nulls the fields, detaches the listener and drops the stored
 * target, so it may run only once.
 */
package com.briletix.weike.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briletix.weike.R;

public class GradeCurriculumDialogFragment_Unbinder<T extends GradeCurriculumDialogFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.confirm so unbind() can still reach the view after nulling the field.
     */
    private View confirmView;

    public GradeCurriculumDialogFragment_Unbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.gradeGridView = finder.findRequiredViewAsType(source, R.id.dialog_grade_gridview_grade, "field 'gradeGridView'", GridView.class);
        target.curriculumGridView = finder.findRequiredViewAsType(source, R.id.dialog_grade_gridview_curriculum, "field 'curriculumGridView'", GridView.class);
        // The view is looked up once as a plain View, then cast for the field. The same instance
        // is kept for removing the listener later.
        View view = finder.findRequiredView(source, R.id.dialog_grade_gridview_confirm, "field 'confirm' and method 'onClick'");
        target.confirm = finder.castView(view, R.id.dialog_grade_gridview_confirm, "field 'confirm'", Button.class);
        confirmView = view;
        // The listener is ButterKnife's debouncing wrapper, and each click that gets through is
        // passed to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.gradeGridView = null;
        target.curriculumGridView = null;
        target.confirm = null;

        // The listener is detached before the reference is dropped, so the button no longer holds
        // the listener that points at the target.
        confirmView.setOnClickListener(null);
        confirmView = null;
        this.target = null;
    }
}
