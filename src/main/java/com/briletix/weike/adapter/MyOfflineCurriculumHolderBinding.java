/*
 * Looks up the nine views of a MyOfflineCurriculumAdapter.ViewHolder row through a ButterKnife
 * Finder and stores them in the holder's fields, then clears those fields on unbind. The
 * constructor does every lookup at once, and each findRequiredViewAsType call throws if its id is
 * missing from source or the view has another type. unbind may run once: it nulls every field,
 * then the stored target, and a second call throws IllegalStateException.
 */
package com.briletix.weike.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;

/**
 * 我的线下课程列表项的视图绑定
 */
public class MyOfflineCurriculumHolderBinding<T extends MyOfflineCurriculumAdapter.ViewHolder> implements Unbinder {

    /**
     * Non-null from construction until unbind, so it also serves as the flag that tells unbind
     * whether it already ran.
     */
    protected T target;

    public MyOfflineCurriculumHolderBinding(final T target, Finder finder, Object source) {
        this.target = target;


        // The quoted field name only labels the error when this id is absent; the lookup itself
        // uses just the id and the class.
        target.name = finder.findRequiredViewAsType(source, R.id.itemview_my_offline_curriculum_name, "field 'name'", TextView.class);
        target.state = finder.findRequiredViewAsType(source, R.id.itemview_my_offline_curriculum_state, "field 'state'", TextView.class);
        target.avatar = finder.findRequiredViewAsType(source, R.id.itemview_my_offline_curriculum_avatar, "field 'avatar'", SimpleDraweeView.class);
        target.teacher = finder.findRequiredViewAsType(source, R.id.itemview_my_offline_curriculum_teacher, "field 'teacher'", TextView.class);
        target.startTime = finder.findRequiredViewAsType(source, R.id.itemview_my_offline_curriculum_start_time, "field 'startTime'", TextView.class);
        target.curriculumNum = finder.findRequiredViewAsType(source, R.id.itemview_my_offline_curriculum_num, "field 'curriculumNum'", TextView.class);
        target.leave = finder.findRequiredViewAsType(source, R.id.itemview_my_offline_curriculum_leave, "field 'leave'", TextView.class);
        target.absenteeism = finder.findRequiredViewAsType(source, R.id.itemview_my_offline_curriculum_absenteeism, "field 'absenteeism'", TextView.class);
        target.reach = finder.findRequiredViewAsType(source, R.id.itemview_my_offline_curriculum_reach, "field 'reach'", TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.name = null;
        target.state = null;
        target.avatar = null;
        target.teacher = null;
        target.startTime = null;
        target.curriculumNum = null;
        target.leave = null;
        target.absenteeism = null;
        target.reach = null;

        // Dropping the reference frees the holder and makes a repeated unbind fail at the check
        // above.
        this.target = null;
    }
}
