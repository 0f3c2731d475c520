/*
 * Links a ChoiceAreaDialogFragment's three list views to views found in a source, and releases
 * them again. The constructor looks up each id and stores the view on the target. unbind() nulls
 * those fields and the stored target, so it can run only once after construction.
 */
package com.briletix.weike.dialog;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;

public class ChoiceAreaDialogFragment_Unbinder<T extends ChoiceAreaDialogFragment> implements Unbinder {
    protected T target;

    public ChoiceAreaDialogFragment_Unbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.listView1 = finder.findRequiredViewAsType(source, R.id.listview1, "field 'listView1'", ListView.class);
        target.listView2 = finder.findRequiredViewAsType(source, R.id.listview2, "field 'listView2'", ListView.class);
        target.listView3 = finder.findRequiredViewAsType(source, R.id.listview3, "field 'listView3'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind(), so a second call lands here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.listView1 = null;
        target.listView2 = null;
        target.listView3 = null;

        this.target = null;
    }
}
