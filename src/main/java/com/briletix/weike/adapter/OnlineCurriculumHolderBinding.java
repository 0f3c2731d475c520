/*
 * Fills the six view fields of an OrderAdapter.OnViewonoffHolder row, the online course item, from
 * the itemview_curriculum ids through a ButterKnife Finder, and clears them on unbind. Each lookup
 * is required and throws at construction if the id is missing from source or the view is not of
 * the requested type. unbind can run once; after it the stored target is null and another call
 * throws IllegalStateException.
 */
package com.briletix.weike.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;

/**
 * 订单列表中在线课程项的视图绑定
 */
public class OnlineCurriculumHolderBinding<T extends OrderAdapter.OnViewonoffHolder> implements Unbinder {
    /**
     * Kept until unbind so it can clear the same holder's fields; null afterward.
     */
    protected T target;

    public OnlineCurriculumHolderBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.avatar = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_avatar, "field 'avatar'", SimpleDraweeView.class);
        target.curriculumName = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_name, "field 'curriculumName'", TextView.class);
        target.price = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_price, "field 'price'", TextView.class);
        target.enrollment = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_enrollment, "field 'enrollment'", TextView.class);
        target.teacher = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_teacher, "field 'teacher'", TextView.class);
        // group is the one LinearLayout here, so the view under itemview_curriculum_group must be
        // one or a subclass.
        target.group = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_group, "field 'group'", LinearLayout.class);


    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // Rejects a repeated unbind instead of clearing fields twice.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.avatar = null;
        target.curriculumName = null;
        target.price = null;
        target.enrollment = null;
        target.teacher = null;
        target.group = null;

        this.target = null;
    }
}
