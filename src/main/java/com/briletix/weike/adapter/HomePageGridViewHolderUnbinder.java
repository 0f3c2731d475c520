/*
 * Binds the text label of a home page grid cell, found under the simple text item id, to its
 * holder and clears it on unbind.
 */
package com.briletix.weike.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;

public class HomePageGridViewHolderUnbinder<T extends HomePageGridAdapter.ViewHolder> implements
        Unbinder {

    protected T target;

    public HomePageGridViewHolderUnbinder(T target, Finder finder, Object source){
        this.target = target;

        target.text = finder.findRequiredViewAsType(source, R.id.itemview_simple_text, "field 'text'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        // Reached on a second unbind, since the first one nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.text = null;

        this.target = null;
    }

}
