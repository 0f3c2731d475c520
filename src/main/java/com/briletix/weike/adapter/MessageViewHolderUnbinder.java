/*
 * Fills the title, content and time labels of a message row from the row layout and drops them on
 * unbind; the target reference is cleared last, so unbind works once and a second call throws.
 */
package com.briletix.weike.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;

public class MessageViewHolderUnbinder<T extends MessageAdapter.ViewHolder> implements
        Unbinder {

    protected T target;

    public MessageViewHolderUnbinder(T target, Finder finder, Object source){
        this.target = target;

        target.title = finder.findRequiredViewAsType(source, R.id.itemview_message_title, "field 'title'",
                TextView.class);

        // Content is looked up by its own id, and the Finder's error names the field 'content' if
        // that id is absent.
        target.content = finder.findRequiredViewAsType(source, R.id.itemview_message_cotent, "field 'content'",
                TextView.class);

        target.time = finder.findRequiredViewAsType(source, R.id.itemview_message_time, "field 'time'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.title = null;
        target.content = null;
        target.time = null;

        this.target = null;
    }

}
