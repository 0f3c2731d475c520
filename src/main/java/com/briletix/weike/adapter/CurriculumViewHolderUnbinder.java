/*
 * Binds the seven views of a curriculum list row (avatar image, name, live icon, price, enrollment
 * and teacher labels, and a group container) to the fields of its view holder, and clears them
 * again. The constructor resolves every view through the Finder, so a row layout lacking any of
 * the seven ids fails during binding rather than on first use. unbind must come after construction
 * and may run only once; it nulls each field and then the target.
 */
package com.briletix.weike.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;

public class CurriculumViewHolderUnbinder<T extends CurriculumAdapter.ViewHolder> implements
        Unbinder {

    protected T target;

    public CurriculumViewHolderUnbinder(T target, Finder finder, Object source){
        this.target = target;

        target.avatar = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_avatar, "field 'avatar'",
                SimpleDraweeView.class);
        target.curriculumName = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_name, "field 'curriculumName'",
                TextView.class);
        // The live marker is an ImageView, not text.
        target.live = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_live, "field 'live'",
                ImageView.class);
        target.price = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_price, "field 'price'",
                TextView.class);
        target.enrollment = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_enrollment, "field 'enrollment'",
                TextView.class);
        target.teacher = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_teacher, "field 'teacher'",
                TextView.class);
        target.group = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_group, "field 'group'",
                LinearLayout.class);

    }

    @Override
    public void unbind() {

        T target = this.target;

        // A repeated unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.avatar = null;
        target.curriculumName = null;
        target.live = null;
        target.price = null;
        target.enrollment = null;
        target.teacher = null;
        target.group = null;

        this.target = null;
    }

}
