/*
 * Looks up the nine views of an OfflineAdapter.ViewHolder row through a ButterKnife Finder and
 * writes them into the holder's fields, then nulls them on unbind. All lookups are required, so a
 * missing id or a view of the wrong type under one of these ids throws while the binding is built.
 * unbind may run only once; the stored target becomes null and a second call throws
 * IllegalStateException.
 */
package com.briletix.weike.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;

/**
 * 线下课程列表项的视图绑定
 */
public class OfflineHolderBinding<T extends OfflineAdapter.ViewHolder> implements Unbinder {

    /**
     * Stays non-null until unbind, which also uses it to tell whether it already ran.
     */
    protected T target;

    public OfflineHolderBinding(final T target, Finder finder, Object source) {
        this.target = target;


        target.avatar = finder.findRequiredViewAsType(source, R.id.item_offline_avatar, "field 'avatar'", SimpleDraweeView.class);
        target.classHour = finder.findRequiredViewAsType(source, R.id.item_offline_class_hour, "field 'classHour'", TextView.class);
        target.classType = finder.findRequiredViewAsType(source, R.id.item_offline_class_type, "field 'classType'", TextView.class);

        target.curriculumName = finder.findRequiredViewAsType(source, R.id.item_offline_curriculum_name, "field 'curriculumName'", TextView.class);
        target.price = finder.findRequiredViewAsType(source, R.id.item_offline_price, "field 'price'", TextView.class);
        target.startTime = finder.findRequiredViewAsType(source, R.id.item_offline_start_time, "field 'startTime'", TextView.class);
        // group is a LinearLayout, not a TextView, so the view under item_offline_tag_group must
        // be one or a subclass of it.
        target.group = finder.findRequiredViewAsType(source, R.id.item_offline_tag_group, "field 'group'", LinearLayout.class);
        target.teacher = finder.findRequiredViewAsType(source, R.id.item_offline_teacher, "field 'teacher'", TextView.class);
        target.disPrice = finder.findRequiredViewAsType(source, R.id.item_offline_disprice, "field 'disPrice'", TextView.class);


    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // Fails a repeated unbind rather than silently clearing fields a second time.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.avatar = null;
        target.classHour = null;
        target.classType = null;

        target.curriculumName = null;
        target.price = null;
        target.startTime = null;
        target.group = null;
        target.teacher = null;
        target.disPrice = null;

        // Releasing the holder last means a later unbind sees null and throws.
        this.target = null;
    }
}
