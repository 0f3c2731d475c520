/*
 * Binds nine views of an offline curriculum row to its view holder: an image, six text labels, an
 * edit icon and a tag container. The constructor looks each one up by id in the source and casts
 * it to the declared type, and fails on the first view that is missing or of another class. unbind
 * reverses this by nulling all nine fields and then the target, so it must follow construction and
 * may run only once.
 */
package com.briletix.weike.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;

public class CurriculumOfflineCancelViewHolderUnbinder<T extends
        CurriculumRecycleAdapter.OfflineViewHolder> implements
        Unbinder {

    protected T target;

    public CurriculumOfflineCancelViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Unlike the other fields, the image is a SimpleDraweeView, so the layout must use that
        // class under this id.
        target.image = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_offline_cancle_avatar, "field 'image'",
                SimpleDraweeView.class);
        target.curriculumName = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_offline_cancle_name, "field 'curriculumName'",
                TextView.class);
        target.startTime = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_offline_cancle_start_time, "field 'startTime'",
                TextView.class);
        target.price = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_offline_cancle_price, "field 'price'",
                TextView.class);
        target.classType = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_offline_cancle_class_type, "field 'classType'",
                TextView.class);
        target.teacher = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_offline_cancle_teacher, "field 'teacher'",
                TextView.class);
        target.dot = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_offline_cancle_edit, "field 'dot'",
                ImageView.class);
        // The tag group id must resolve to a LinearLayout.
        target.group = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_offline_cancle_tag_group, "field 'group'",
                LinearLayout.class);
        target.classHour = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_offline_cancle_class_hour, "field 'classHour'",
                TextView.class);

    }

    @Override
    public void unbind() {

        T target = this.target;

        // A null target shows that this binder was already unbound.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.image = null;
        target.curriculumName = null;
        target.startTime = null;
        target.price = null;
        target.classType = null;
        target.teacher = null;
        target.dot = null;
        target.group = null;
        target.classHour = null;

        this.target = null;
    }

}
