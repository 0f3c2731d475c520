/*
 * Finds the single text view of a SimpleArrayAdapter.ViewHolder row through a ButterKnife Finder
 * and clears it on unbind. A missing itemview_simple_text id throws at construction, and a second
 * unbind throws IllegalStateException.
 */
package com.briletix.weike.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;

/**
 * 简单文本列表项的视图绑定
 */
public class SimpleHolderBinding<T extends SimpleArrayAdapter.ViewHolder> implements Unbinder {

    protected T target;

    public SimpleHolderBinding(final T target, Finder finder, Object source) {
        this.target = target;


        target .text = finder.findRequiredViewAsType(source, R.id.itemview_simple_text, "field 'text'", TextView.class);


    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // A repeated unbind stops here because target was nulled by the first.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target .text = null;

        this.target = null;
    }
}
